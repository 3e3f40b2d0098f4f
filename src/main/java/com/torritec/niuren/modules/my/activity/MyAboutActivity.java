/*
 * About screen that shows the installed app's version name and links to three web pages. onCreate
 * runs initViews before loadVersion, because loadVersion writes into versionText. The three rows
 * start ComProblemActivity, ContactActivity and FunctIntroduceActivity, and the top bar's back
 * button closes the screen.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;

public class MyAboutActivity extends BaseActivity implements View.OnClickListener{
	PackageManager packageManager;
    /**
     * Stays null if the lookup in loadVersion throws.
     */
    PackageInfo packageInfo = null;
	
	RelativeLayout comProblemLayout;
	RelativeLayout contactLayout;// 联系我们
	RelativeLayout functionLayout;
	LinearLayout backButton;
	TextView titleText;
	TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_about);
		initViews();
		loadVersion();
	}

	private void loadVersion() {
		packageManager = getPackageManager();
        try {
        // Flags 0 ask for the basic package info, which includes versionName.
        packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
        }
        // Shows the version label resource followed by the installed versionName.
        versionText.setText(getResources().getString(R.string.vension)+ packageInfo.versionName);
	}

	private void initViews() {
		comProblemLayout = (RelativeLayout) findViewById(R.id.com_problem);
		comProblemLayout.setOnClickListener(this);
		contactLayout = (RelativeLayout) findViewById(R.id.con_us);
		contactLayout.setOnClickListener(this);
		functionLayout = (RelativeLayout) findViewById(R.id.function);
		functionLayout.setOnClickListener(this);
		// TOP BAR
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.about);

		versionText = (TextView) findViewById(R.id.version_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// top bar 通用元素
		case R.id.top_bar_bt_back:
			finish();
			break;
		case R.id.com_problem:
			startActivity(new Intent(this, ComProblemActivity.class));
			break;
		case R.id.con_us:
			startActivity(new Intent(this, ContactActivity.class));
			break;
		case R.id.function:
			startActivity(new Intent(this, FunctIntroduceActivity.class));
			break;
		default:
			break;
		}
	}

}
