/*
 * Shows the current mobile number as a hint beside a field for a new number. The top bar's right
 * button is relabelled "finish"; it opens RegisterActivity and closes this screen, and back simply
 * closes it.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.register.activity.RegisterActivity;

public class MyChangeTelActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout backButton;
	Button confirmButton;
	TextView titleText;
	EditText oldTelEdit;
	EditText newTelEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_change_tel);
		initViews();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.top_bar_bt_r);
		confirmButton.setOnClickListener(this);
		// The right top-bar button is made visible and relabelled here, so this screen relies on
		// that explicit call to show it.
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(R.string.finish);
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.change_tel);

		oldTelEdit = (EditText) findViewById(R.id.old_tel_edit);
		// The stored mobile number is only a hint, so the field itself starts empty.
		oldTelEdit.setHint(App.getInstance().getUserInfo().getMobile());
		newTelEdit = (EditText) findViewById(R.id.new_tel_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			finish();
			break;
		case R.id.top_bar_bt_r:
			startActivity(new Intent(this, RegisterActivity.class));
			// Finishing after startActivity takes this screen off the back stack, so pressing back
			// on the registration screen does not return here.
			finish();
			break;
		}
	}
}
