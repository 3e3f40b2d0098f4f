/*
 * Shows the user's bound bank card and lets the user unbind it behind a password check.
 * BankCardPresenter is handed to setContentViewAndObserve, and its results come back through
 * onCodeChanged as message 4002 (card loaded) or 4008 (unbind finished). Unbinding starts
 * PwdCheckActivity for a result, and only request 1 returning result code 101 makes the presenter
 * unbind. A successful unbind replaces this screen with BankCardInitActivity so that a new card
 * can be entered; a failed one stays here and shows a toast.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.modules.my.model.BankCardDetailInfo;
import com.torritec.niuren.modules.my.model.BankCardPresenter;

public class BankCardDetailActivity extends BaseActivity implements
		View.OnClickListener {

	TextView titleText;
	LinearLayout backButton;
	ImageView bankImage;
	TextView bankText;
	TextView tailText;
	TextView nickText;
	Button finishButton;
	BankCardPresenter cardPresenter;

	/**
	 * The bank-name switch in onCodeChanged picks logos by position in this array, so its order
	 * must match those indices. The order is the same as the copy in BankChooseActivity.
	 */
	private final int bankLogoIds[] = { R.drawable.b_gongshang,
			R.drawable.b_nongye, R.drawable.b_jianshe, R.drawable.b_zhongguo,
			R.drawable.b_youzheng, R.drawable.b_zhaoshang,
			R.drawable.b_jiaotong, R.drawable.b_pufa, R.drawable.b_guangfa,
			R.drawable.b_minsheng, R.drawable.b_pinan, R.drawable.b_guangda,
			R.drawable.b_xingye, R.drawable.b_zhongxin };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardPresenter = new BankCardPresenter();
		// The presenter is created first because setContentViewAndObserve needs it. Loading starts
		// only after initViews, since the result handler writes into the views that initViews
		// looks up.
		this.setContentViewAndObserve(R.layout.card_detail, cardPresenter);
		initViews();
		loadCardInfo();
	}

	@Override
	public void onCodeChanged(int msg_id) {
		// The base class sees every message before this switch handles its own codes.
		super.onCodeChanged(msg_id);
		switch (msg_id) {
		// Result of loadBankCard; code 0 means the card detail is filled in.
		case 4002:
			BankCardDetailInfo cardInfo = cardPresenter.getBankCardInfo();
			// A nonzero code leaves every view as the layout defined it.
			if (cardInfo.code == 0) {
				bankText.setText(cardInfo.getBankCard().getBankName());
				nickText.setText(cardInfo.getBankCard().getHolderName());
				// Card numbers shorter than four characters leave tailText unchanged. Otherwise
				// the last four are appended to the tail label: for "1234567890123456" (length
				// 16), substring(12, 16) gives "3456".
				if (cardInfo.getBankCard().getCardNumber().length() >= 4) {
					String cardTail = cardInfo
							.getBankCard()
							.getCardNumber()
							.substring(
									cardInfo.getBankCard().getCardNumber().length() - 4,
									cardInfo.getBankCard().getCardNumber().length());
					tailText.setText(getResources().getString(
							R.string.personal_bank_tail)
							+ cardTail);
				}
				// The logo is chosen by exact match on the bank name string. A name that is not
				// listed keeps the image the layout supplies.
				switch (cardInfo.getBankCard().getBankName()) {
				case "中国建设银行":
					bankImage.setBackgroundResource(bankLogoIds[2]);
					break;
				case "中国工商银行":
					bankImage.setBackgroundResource(bankLogoIds[0]);
					break;
				case "中国农业银行":
					bankImage.setBackgroundResource(bankLogoIds[1]);
					break;
				case "中国邮政储蓄银行":
					bankImage.setBackgroundResource(bankLogoIds[4]);
					break;
				case "中国银行":
					bankImage.setBackgroundResource(bankLogoIds[3]);
					break;
				case "招商银行":
					bankImage.setBackgroundResource(bankLogoIds[5]);
					break;
				case "交通银行":
					bankImage.setBackgroundResource(bankLogoIds[6]);
					break;
				case "浦发银行":
					bankImage.setBackgroundResource(bankLogoIds[7]);
					break;
				case "广发银行":
					bankImage.setBackgroundResource(bankLogoIds[8]);
					break;
				case "民生银行":
					bankImage.setBackgroundResource(bankLogoIds[9]);
					break;
				case "平安银行":
					bankImage.setBackgroundResource(bankLogoIds[10]);
					break;
				case "光大银行":
					bankImage.setBackgroundResource(bankLogoIds[11]);
					break;
				case "兴业银行":
					bankImage.setBackgroundResource(bankLogoIds[12]);
					break;
				case "中信银行":
					bankImage.setBackgroundResource(bankLogoIds[13]);
					break;
				}
			}
			break;
		
		case 4008:
			// Code 0 means the unbind succeeded; any other code shows the failure text followed by
			// the server's message, and the user stays on this screen.
			BaseResponse result=cardPresenter.getUnbindResult();
			if(result.code==0){
				// Finishing after the start removes the detail screen, so back from the new-card
				// form does not return to a card that no longer exists.
				startActivity(new Intent(this, BankCardInitActivity.class));
				finish();
			}else{
				Toast.makeText(this,
						getResources().getString(R.string.home_unbund_fail)+result.message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void loadCardInfo() {
		cardPresenter.loadBankCard();
	}

	private void initViews() {
		// TOP BAR
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.personal_mybank_card);

		bankImage = (ImageView) findViewById(R.id.bank_image);
		bankText = (TextView) findViewById(R.id.bank_text);
		tailText = (TextView) findViewById(R.id.tail_text);
		nickText = (TextView) findViewById(R.id.nick_text);

		finishButton = (Button) findViewById(R.id.finish_button);
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// top bar 通用元素
		case R.id.top_bar_bt_back:
			finish();
			break;
		case R.id.finish_button:// unbund
			// Request code 1 is the value onActivityResult checks before unbinding.
			this.startActivityForResult(new Intent(this, PwdCheckActivity.class), 1);
			break;
		default:
			break;
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // password check passed: unbind the card
        if(requestCode==1&&resultCode==101){
        	// The outcome comes back through onCodeChanged as message 4008.
        	cardPresenter.unbindCard();
        }
	}
	
}
