/*
 * Shows one trade. onCreate shows a progress dialog, binds the views, then requests the detail
 * using the stored "key_pwd" config value and the "transType" and "transCode" extras set by
 * TradeListActivity. The observed TradeRequest reports code 2; there the counterpart is chosen by
 * comparing fromUin with the current user's uin, the amount is formatted from cents, and the
 * progress dialog is dismissed whatever the response code. contactUin stays 0 until a counterpart
 * is parsed, and tapping dealUserText opens FriendProfileActivity with it.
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
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.modules.home.activity.FriendProfileActivity;
import com.torritec.niuren.modules.my.model.TradeDetailResponse;
import com.torritec.niuren.modules.my.model.TradeRequest;

import java.text.DecimalFormat;

public class TradeDetailActivity extends BaseActivity implements
		View.OnClickListener {
	LinearLayout backButton;
	TextView titleText;
	TextView typeText;
	TextView dealNumText;
	TextView dateText;
	TextView labelText;
	TextView moneyText;
	TextView dealUserText;
	TradeRequest tradeRequest;

	private long contactUin;
	RelativeLayout transLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tradeRequest = new TradeRequest();
		setContentViewAndObserve(R.layout.trans_details, tradeRequest);
		// The dialog is shown before the request is sent, and only the code-2 branch of
		// onCodeChanged dismisses it.
		showProgress(TradeDetailActivity.this, getResources().getString(R.string.loarding), true);
		initViews();
		loadTrade();
	}

	@Override
	public void onCodeChanged(int rescode) {
		super.onCodeChanged(rescode);

		switch (rescode) {
		case 2:
			TradeDetailResponse response = tradeRequest.getTradeDetailResponse();
			if (response.code == 0) {
				// If the current user is the sender, the counterpart is the receiver; otherwise it
				// is the sender. Both uins are compared as strings.
				if (response.getDetail().getFromUin().equals(
						App.getInstance().getCurrentUser().getUin().toString())) {
					// For a counterpart uin of "10000" the whole counterpart row is hidden, and
					// contactUin keeps its previous value.
					if (response.getDetail().getToUin().equals("10000")) {
						transLayout.setVisibility(View.GONE);
					} else {
						dealUserText.setText(response.getDetail().getToName());
						// Long.valueOf throws NumberFormatException if the uin string is not
						// numeric.
						contactUin = Long.valueOf(response
								.getDetail().getToUin());
					}
				} else {
					if (response.getDetail().getFromUin().equals("10000")) {
						transLayout.setVisibility(View.GONE);
					} else {
						dealUserText.setText(response.getDetail().getFromName());
						contactUin = Long.valueOf(response
								.getDetail().getFromUin());
					}
				}
				// The amount in cents is divided by 100.0, and "###,###.00" always gives two
				// decimals with no forced integer digit: 123456 becomes "1,234.56" and 50 becomes
				// ".50".
				DecimalFormat decimalFormat = new DecimalFormat("###,###.00");
				String priceString = decimalFormat.format(response
						.getDetail().getAmount() / 100.0);
				moneyText.setText("￥" + priceString);

				DateUtils dateUtils = new DateUtils();
				String dateString = dateUtils.formatDate(response.getDetail().getTime());
				dateText.setText(dateString);

				// The branch below decides the final number: transNo when it is non-empty,
				// otherwise serialNo.
				dealNumText.setText(response.getDetail().getTransNo());
				typeText.setText(response.getDetail().getTransType());
				if (StringUtil.isNotEmpty(response.getDetail().getTransNo())) {
					dealNumText.setText(response.getDetail().getTransNo());
				} else {
					dealNumText.setText(response.getDetail().getSerialNo());
				}
			}
			// Dismissed on any response code, so after a failed request the fields keep their
			// layout values.
			dismissProgress();
			break;
		}
	}

	/** 加载交易明细 */
	private void loadTrade() {
		Intent intent = this.getIntent();
		String transTypeString = intent.getStringExtra("transType");
		String transCodeString = intent.getStringExtra("transCode");
		// The "key_pwd" config value is sent with the code and type from the list row;
		// TradeListActivity only opens this screen once that value has been stored.
		tradeRequest.requestTradeDetail(App.getInstance().getConfig()
				.getString("key_pwd"),
				transCodeString, transTypeString);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		titleText.setText(R.string.trans_details);
		typeText = (TextView) findViewById(R.id.type_text);
		dealNumText = (TextView) findViewById(R.id.deal_text_num);
		dateText = (TextView) findViewById(R.id.data_text);
		labelText = (TextView) findViewById(R.id.textView5);
		moneyText = (TextView) findViewById(R.id.money_text);
		dealUserText = (TextView) findViewById(R.id.deal_user);
		dealUserText.setOnClickListener(this);
		transLayout = (RelativeLayout) findViewById(R.id.trans_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			this.finish();
			break;
		case R.id.deal_user:
			Intent intent = new Intent(this,
					FriendProfileActivity.class);
			intent.putExtra("contactUin", contactUin);
			startActivity(intent);
			break;
		}
	}
}
