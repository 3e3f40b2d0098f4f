/*
 * Shows the signed-in user's account balance and links to the recharge and withdrawal screens.
 * onCreate binds the views in initViews before calling showBalance, because showBalance writes
 * into moneyText, which initViews looks up. onClick dispatches on the clicked view id: back closes
 * the screen and each of the two rows starts its own activity.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;

import java.text.DecimalFormat;

public class AccountActivity extends BaseActivity implements
		View.OnClickListener {

	TextView titleText;
	LinearLayout backButton;
	RelativeLayout rechargeLayout;
	RelativeLayout transferLayout;
	TextView moneyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account);
		initViews();
		showBalance();
	}

	private void showBalance() {
		// the account is stored in cents
		DecimalFormat df = new DecimalFormat("￥###,###.##");
		// Dividing by 100.00 turns the stored cent count into a double. The pattern groups
		// thousands and keeps at most two optional decimals, so 1234567 cents prints as ￥12,345.67
		// and 500 cents prints as ￥5, with no trailing zeros.
		String balance = df.format(App.getInstance().getUserInfo().getAccount()/100.00);
		moneyText.setText(balance);
	}

	private void initViews() {
		// TOP BAR
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.last_account);

		moneyText = (TextView) findViewById(R.id.money_text);
		rechargeLayout = (RelativeLayout) findViewById(R.id.recharge_Layout);
		rechargeLayout.setOnClickListener(this);
		transferLayout = (RelativeLayout) findViewById(R.id.transfer_Layout);
		transferLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks on any view other than the three registered in initViews fall through to default
		// and do nothing.
		switch (v.getId()) {
		// top bar 通用元素
		case R.id.top_bar_bt_back:
			finish();
			break;
		case R.id.recharge_Layout:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		case R.id.transfer_Layout:
			startActivity(new Intent(this, WithdrawalActivity.class));
			break;
		default:
			break;
		}
	}

}
