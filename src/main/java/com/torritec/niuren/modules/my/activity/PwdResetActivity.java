/*
 * Menu for the payment password: one row opens PwdInitActivity in change mode, another opens the
 * forgotten-password page, and back closes the screen.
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

/**
 * 重置密码 Activity for reseting password
 * 
 */
public class PwdResetActivity extends BaseActivity implements View.OnClickListener {
	
	LinearLayout backButton;
	
	RelativeLayout modifyLayout;
	
	RelativeLayout forgetLayout;
	
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_set_password);
		initViews();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		modifyLayout = (RelativeLayout) findViewById(R.id.modify_pw_Layout);
		modifyLayout.setOnClickListener(this);

		forgetLayout = (RelativeLayout) findViewById(R.id.forget_pw_lauout);
		forgetLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.top_bar_text_title);
		titleView.setText(R.string.set_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			finish();
			break;
		case R.id.modify_pw_Layout:
			Intent intent = new Intent(this, PwdInitActivity.class);
			// 2 selects change mode, which makes PwdInitActivity verify the current password
			// first.
			intent.putExtra("key_pwdInit", 2);
			startActivity(intent);
			// Records 101 for this screen's caller without closing; the caller receives it only
			// when this screen later finishes, even if the change was abandoned.
			setResult(101);
			break;
		case R.id.forget_pw_lauout:
			startActivity(new Intent(this, PwdForgetActivity.class));
			break;

		default:
			break;
		}
	}

}
