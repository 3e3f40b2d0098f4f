/*
 * Lets the user pick a gender and returns the choice to the caller. Each choice row puts a fixed
 * label under the "gender" extra, sets result code 1 and closes. Back closes without setting a
 * result.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;

public class MyGenderActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout backButton;
	TextView titleText;
	RelativeLayout maleLayout, femaleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_gender);
		initViews();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		maleLayout = (RelativeLayout) findViewById(R.id.male_relativeLayout);
		maleLayout.setOnClickListener(this);
		femaleLayout = (RelativeLayout) findViewById(R.id.femal_relativeLayout);
		femaleLayout.setOnClickListener(this);
		titleText.setText(R.string.home_gender);
	}

	@Override
	public void onClick(View v) {
		// One intent serves every case. The back case sets no result, so the caller receives
		// whatever default result the platform reports.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			finish();
			break;
		case R.id.male_relativeLayout:
			// This literal must equal the one MyInformationActivity compares when it maps the
			// choice to sex code 1. A different string would still be shown there but would not be
			// saved.
			intent.putExtra("gender", "男");
			this.setResult(1, intent);
			finish();
			break;
		case R.id.femal_relativeLayout:
			// Matched in MyInformationActivity to sex code 2.
			intent.putExtra("gender", "女");
			this.setResult(1, intent);
			finish();
			break;
		}
	}

}
