/*
 * Asks for the current payment password in six single-character boxes and checks it through
 * BankCardPresenter, whose response arrives in onCodeChanged as code 4003. A server code of 0
 * saves the entered password in app config under "key_pwd" and returns result 101; any other code
 * shows an error dialog and keeps the screen open. Back, by button or key, returns result 100,
 * which PwdInitActivity uses to abandon a password change.
 */
package com.torritec.niuren.modules.my.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.my.model.BankCardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证支付密码Activity Activity for verifying current password
 * 
 */
public class PwdCheckActivity extends BaseActivity implements View.OnClickListener {
	
	LinearLayout backButton;
	
	TextView titleView;
	
	TextView themeText;

	Button finishButton;
	
	LinearLayout passLayout;
	

	BankCardPresenter passwordModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		passwordModel = new BankCardPresenter();
		// The presenter is registered here before onCodeChanged reads its result.
		setContentViewAndObserve(R.layout.my_add_card, passwordModel);
		initViews();
		initListeners();
	}

	@Override
	public void onCodeChanged(int responseCode) {
		super.onCodeChanged(responseCode);
		switch (responseCode) {
		case 4003:
			if (passwordModel.getResult().code==0) {
				// The password is read again from the boxes at the moment the response arrives.
				App.getInstance().getConfig().putString("key_pwd",getPassword());
				setResult(101);
				finish();
			} else {
				showConfirmDialog(this.getResources().getString(R.string.password_error), "", new PwdCheckDismissListener(
						this), null);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化view Initialize view
	 */
	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		
		passLayout = (LinearLayout) findViewById(R.id.pass_Layout);
		

		themeText = (TextView) findViewById(R.id.theme_text);
		themeText.setText(R.string.input_password);
		
		titleView = (TextView) findViewById(R.id.top_bar_text_title);
		titleView.setText(R.string.verify_password);
		

		finishButton = (Button) findViewById(R.id.finish_button);
		// Starts disabled; submission goes through PwdCheckSubmitListener.
		finishButton.setEnabled(false);
	}

	/**
	 * 获取用户填入的六位支付密码
	 * @return 拼接起来的支付密码
	 */
	public String getPassword() {
		// Concatenates boxes 1 to 6 in order; an empty box adds nothing, so the result can be
		// shorter than six characters.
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

	private void initListeners() {
		finishButton.setOnClickListener(new PwdCheckSubmitListener(this));
		passLayout.setOnTouchListener(new PwdCheckTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			setResult(100);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Result 100 is set before finishing so the caller sees a cancel code rather than the
		// default result; super still receives the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(100);
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

}
