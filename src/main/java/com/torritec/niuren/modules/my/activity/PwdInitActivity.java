/*
 * Sets or changes the payment password, with the mode read from the "key_pwdInit" extra: 1 sets a
 * new password, 2 changes the current one. Mode 2 first runs PwdCheckActivity; it prepares the
 * screen only when that returns 101 and closes on 100. The submit button gets PwdInitClickListener
 * in setupForMode, and the server's reply arrives as code 4009 in onCodeChanged, which saves the
 * password locally on success.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.my.model.BankCardPresenter;
import com.torritec.niuren.modules.my.userinfo.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置/修改支付密码Activity
 * 
 */
public class PwdInitActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout backButton;
	TextView titleView;
	TextView themeText;
	LinearLayout passLayout;
	TextView digit1;
	TextView digit2;
	TextView digit3;
	TextView digit4;
	TextView digit5;
	TextView digit6;
	Button finishButton;

	/**
	 * 0 when the extra is missing, in which case readMode sets nothing up.
	 */
	int initMode;// 1.set password 2.change password
	int counter = 0;

	String password;

	BankCardPresenter passwordModel;
	UserInfoManager settingsApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		passwordModel = new BankCardPresenter();
		settingsApi = new UserInfoManager();
		// The presenter is registered before onCodeChanged reads its result.
		setContentViewAndObserve(R.layout.my_add_card, passwordModel);
		initViews();
		readMode();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		digit1 = (TextView) findViewById(R.id.ps_text1);
		digit2 = (TextView) findViewById(R.id.ps_text2);
		digit3 = (TextView) findViewById(R.id.ps_text3);
		digit4 = (TextView) findViewById(R.id.ps_text4);
		digit5 = (TextView) findViewById(R.id.ps_text5);
		digit6 = (TextView) findViewById(R.id.ps_text6);
		finishButton = (Button) findViewById(R.id.finish_button);
		finishButton.setEnabled(false);
		passLayout = (LinearLayout) findViewById(R.id.pass_Layout);
		passLayout.setOnTouchListener(new PwdInitTouchListener(this));
	}

	private void readMode() {
		// Any value other than 1 or 2 leaves the titles unset and the submit button without a
		// listener.
		initMode = getIntent().getIntExtra("key_pwdInit", 0);
		switch (initMode) {
		case 1: {
			setupForMode();
			break;
		}

		case 2:
			// 修改密码前先验证当前密码
			startActivityForResult(new Intent(this, PwdCheckActivity.class), 1);
			break;
		default:
			break;
		}
	}

	private void setupForMode() {
		themeText = (TextView) findViewById(R.id.theme_text);
		titleView = (TextView) findViewById(R.id.top_bar_text_title);
		if (initMode == 1) {
			themeText.setText(R.string.details_verify_password);
			titleView.setText(R.string.set_password);

		} else if (initMode == 2) {
			themeText.setText(R.string.input_password);
			titleView.setText(R.string.change_password);

		}
		// The only place the submit button gets a click handler, so in mode 2 it stays inert until
		// the check returns 101.
		finishButton.setOnClickListener(new PwdInitClickListener(this));
	}

	/**
	 * Same concatenation as PwdCheckActivity.getPassword: boxes 1 to 6 in order, and empty boxes
	 * add nothing.
	 */
	final String readPassword() {
		StringBuilder sb = new StringBuilder();
		List<TextView> psTexts = new ArrayList<TextView>();
		psTexts.add((TextView) findViewById(R.id.ps_text1));
		psTexts.add((TextView) findViewById(R.id.ps_text2));
		psTexts.add((TextView) findViewById(R.id.ps_text3));
		psTexts.add((TextView) findViewById(R.id.ps_text4));
		psTexts.add((TextView) findViewById(R.id.ps_text5));
		psTexts.add((TextView) findViewById(R.id.ps_text6));
		for (TextView textView : psTexts) {
			sb.append(textView.getText());

		}

		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCodeChanged(int responseCode) {
		super.onCodeChanged(responseCode);
		if (responseCode == 4009) {
			if (passwordModel.getResult().code == 0) {
				showAlertToast(1000, getResources().getString(R.string.change_password_success));
				// finish only schedules the close, so the config and user updates below still run.
				finish();
				// Stores the password field, not a fresh readPassword result.
				app.getConfig().putString("key_pwd", password);
				app.getCurrentUser().setIsSetPwd(true);
			} else {
				showAlertToast(1000, passwordModel.getResult().message);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, e.g. 0 when the check screen closes without setting one, leaves this
		// screen open but not set up.
		if (requestCode == 1 && resultCode == 100)
			finish();
		if (requestCode == 1 && resultCode == 101)
			setupForMode();

	}

}
