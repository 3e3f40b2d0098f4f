/*
 * Acts as a wallet hub. It shows the available balance, the current user's account minus freeze,
 * both in cents, and refreshes it on creation and on each onRestart. Taps are routed to the
 * account, trade list, pay password reset, withdrawal and recharge screens. The bank-card row does
 * not navigate directly: it calls walletRequest.loadBankCard(), and the observed
 * BankCardPresenter's 4002 result opens BankCardInitActivity when the card number is blank, else
 * BankCardDetailActivity.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.modules.my.model.BankCardDetailInfo;
import com.torritec.niuren.modules.my.model.BankCardPresenter;

import java.text.DecimalFormat;

/** 我的钱包 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout backButton;
	TextView titleText;

	TextView balanceText;
	RelativeLayout cardLayout;
	RelativeLayout recordLayout;
	RelativeLayout payPwLayout;
	Button drawButton;
	Button rechargeButton;

	BankCardPresenter walletRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		walletRequest = new BankCardPresenter();

		setContentViewAndObserve(R.layout.my_wallet, walletRequest);

		initViews();
		refreshBalance();
	}

	/**
	 * Coming back from any screen opened here goes through onRestart, so the balance is re-read
	 * from App's current user every time this screen returns to the foreground.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		refreshBalance();
	}

	@Override
	public void onCodeChanged(int rescode) {
		super.onCodeChanged(rescode);

		switch (rescode) {
		case 4002:
			BankCardDetailInfo info = walletRequest.getBankCardInfo();
			// With a nonzero code nothing happens: no screen opens and no message is shown.
			if (info.code == 0) {
				// Because of trim(), a card number made only of spaces counts as having no card.
				if (StringUtil.isEmpty(info.getBankCard().getCardNumber().trim())) {
					startActivity(new Intent(WalletActivity.this,
							BankCardInitActivity.class));
				} else {
					startActivity(new Intent(WalletActivity.this,
							BankCardDetailActivity.class));
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化窗口
	 */
	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.my_wallat);

		balanceText = (TextView) findViewById(R.id.money_text);
		balanceText.setOnClickListener(this);

		cardLayout = (RelativeLayout) findViewById(R.id.card_Layout);
		cardLayout.setOnClickListener(this);

		recordLayout = (RelativeLayout) findViewById(R.id.record_Layout);
		recordLayout.setOnClickListener(this);
		payPwLayout = (RelativeLayout) findViewById(R.id.pay_pw_Layout);
		payPwLayout.setOnClickListener(this);

		drawButton = (Button) findViewById(R.id.draw_but);
		drawButton.setOnClickListener(this);
		rechargeButton = (Button) findViewById(R.id.rech_but);
		rechargeButton.setOnClickListener(this);
	}


	/** 刷新余额显示 */
	private void refreshBalance() {
		// This pattern drops trailing zeros: 123450 cents shows as "￥1,234.5" and 100000 as
		// "￥1,000", unlike the fixed "￥0.00" below.
		DecimalFormat decimalFormat = new DecimalFormat("￥###,###.##");
		// A zero or negative available amount shows "￥0.00" in grey, so a freeze larger than the
		// account is never shown as negative.
		if ((App.getInstance().getCurrentUser().getAccount() - App.getInstance()
				.getCurrentUser().getFreeze()) <= 0) {
			balanceText.setTextColor(Color.rgb(187, 187, 187));
			balanceText.setText("￥0.00");
		} else {
			String priceString = decimalFormat
					.format(((double) App.getInstance().getCurrentUser().getAccount() - App
							.getInstance().getCurrentUser().getFreeze()) / 100d);
			balanceText.setText(priceString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.money_text:// 余额
			startActivity(new Intent(this, AccountActivity.class));
			break;
		case R.id.card_Layout:
			// Navigation for this row happens later, in onCodeChanged, once the card info arrives
			// as result 4002.
			walletRequest.loadBankCard();
			break;
		case R.id.top_bar_bt_back:
			this.finish();
			break;
		case R.id.pay_pw_Layout:
			startActivity(new Intent(this, PwdResetActivity.class));
			break;
		case R.id.record_Layout:
			Intent recordIntent = new Intent(this, TradeListActivity.class);
			startActivity(recordIntent);
			break;
		case R.id.draw_but:
			Intent intent = new Intent(this, WithdrawalActivity.class);
			startActivity(intent);
			break;
		case R.id.rech_but:
			Intent rechargeIntent = new Intent(this, RechargeActivity.class);
			startActivity(rechargeIntent);
			break;
		}
	}
}
