/*
 * Shows recharge details read entirely from the launching intent: "sellerId" fills tailNumberText
 * and "totalFee" fills moneyText, with no server call. nameText, successText and successImage are
 * looked up, but this code sets no values on them, so they show whatever the layout defines.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;

/* 充值结果显示界面 */
public class RechargeDetailActivity extends BaseActivity implements View.OnClickListener {

	TextView titleText;
	TextView successText;
	ImageView successImage;
	TextView tailNumberText;
	TextView nameText;
	TextView moneyText;
	Button finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_recharge_details);
		initViews();
		showDetails();
	}

	/** 初始化控件 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.details_text);
		titleText.setText(R.string.recharge_details);
		successText = (TextView) findViewById(R.id.success_view);
		successImage = (ImageView) findViewById(R.id.success_image);
		tailNumberText = (TextView) findViewById(R.id.tail_number_text);
		nameText = (TextView) findViewById(R.id.name_text);
		moneyText = (TextView) findViewById(R.id.money);
		finishButton = (Button) findViewById(R.id.finish_but);
		finishButton.setOnClickListener(this);
	}

	/** 显示充值明细 */
	private void showDetails() {
		Intent intent = getIntent();
		String account = intent.getStringExtra("sellerId");
		String totalFee = intent.getStringExtra("totalFee");
		// A caller that passes no extras, as the cft_Layout path in RechargeChannelActivity does,
		// leaves both account and totalFee null.
		tailNumberText.setText(account);
		moneyText.setText(totalFee);
	}

	@Override
	public void onClick(View v) {
			// finishButton is the only view registered with this listener, so every click handled
			// here closes the screen.
			this.finish();
	}
}
