/*
 * Lets the user pick a recharge channel and starts the order. Tapping alipayLayout reads the
 * "rechageMoney" extra, checks it with DateUtils.isMoneyFormat, converts it to cents and calls
 * rechargeRequest.applyRecharge. The observed BankCardPresenter reports back through onCodeChanged
 * with code 4006, and a successful RechargeOrderResponse is handed to ApplyRechargeTask on
 * App.threadPool, off the UI thread. The wechat row is set to GONE at startup, so its click route
 * to RechargeDetailActivity receives no taps while hidden.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.modules.my.model.BankCardPresenter;
import com.torritec.niuren.modules.my.model.RechargeOrderResponse;

/**充值方式选择界面*/
public class RechargeChannelActivity extends BaseActivity implements View.OnClickListener{
	
	LinearLayout backButton;
	TextView titleText;
	
	RelativeLayout alipayLayout;
	RelativeLayout wechatLayout;
	
	BankCardPresenter rechargeRequest;//支付服务请求对象
	
	Handler handler = new RechargePayHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rechargeRequest = new BankCardPresenter();
		setContentViewAndObserve(R.layout.my_charge_second, rechargeRequest);
		initViews();
		
	}

	@Override
	public void onCodeChanged(int rescode) {
		super.onCodeChanged(rescode);
		
		switch (rescode) {
		case 4006://申请充值返回结果
			RechargeOrderResponse ros = rechargeRequest.getRechargeResponse();
			// A failed order is only logged with its code; the user sees no message on this path.
			if (ros.code == 0) {
				App.threadPool.execute(new ApplyRechargeTask(this, ros));
			} else {
				logger.debug("apply recharge error: " + ros.code);
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (LinearLayout)findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.personal_recharge);
		alipayLayout = (RelativeLayout)findViewById(R.id.zfb_Layout);
		alipayLayout.setOnClickListener(this);
		wechatLayout = (RelativeLayout)findViewById(R.id.cft_Layout);
		wechatLayout.setOnClickListener(this);
		wechatLayout.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			finish();
			break;
		case R.id.cft_Layout:
			Intent intent = new Intent(this,RechargeDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.zfb_Layout:
			// The amount comes from the launching intent, not from a field on this screen, so it
			// is exactly the text typed in RechargeActivity.
			String rechageString = getIntent().getStringExtra("rechageMoney");
			if (!DateUtils.isMoneyFormat(rechageString)) {
				showAlertToast(1000,"输入金额错误");
				break;
			}
			// 支付宝充值(支付接口对充值的金额以分为单位)
			rechargeRequest.applyRecharge(Math.round(Double.parseDouble(rechageString)*100));
			break;
		default:
			break;
		}
	}
	
}
