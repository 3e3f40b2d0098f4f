/*
 * Lists the user's trades. On every onResume it either opens PwdCheckActivity, when no "key_pwd"
 * value is stored, or requests the list with that value. The observed TradeRequest's 4101 result
 * builds a new TransListAdapter from the trades. Tapping a row reads the type and code back from
 * that row's own TextViews and passes them to TradeDetailActivity, and result code 100 from the
 * password screen closes this one.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.modules.my.adapter.TransListAdapter;
import com.torritec.niuren.modules.my.model.TradeRequest;

/* 交易列表 */
public class TradeListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	LinearLayout backButton;
	TextView titleText;

	ListView tradeList;
	TradeRequest tradeRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tradeRequest = new TradeRequest();

		setContentView(R.layout.my_trans_list);

		initViews();
		// Observing here, in onCreate, means the observer is in place before the first onResume
		// sends any request.
		observe(tradeRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every onResume, after onActivityResult, so the list reloads after returning
		// from the detail or password screens, unless the password screen's result closed this one.
		if (!isFinishing()) checkPasswordAndLoad();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.trans_message);
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		tradeList = (ListView) findViewById(R.id.work_list);
		tradeList.setOnItemClickListener(this);
	}

	/**
	 * 用户是否输入过支付密码，未输入则提示先输入支付密码 再加载交易列表
	 */
	private void checkPasswordAndLoad() {
		// With no stored payment password, the password screen opens first and the list is loaded
		// on the next onResume.
		if (StringUtil.isEmpty(App.getInstance().getConfig().getString("key_pwd"))) {
			startActivityForResult(new Intent(this, PwdCheckActivity.class), 1);
		} else {
			tradeRequest.requestTradeList(App
					.getInstance().getConfig()
					.getString("key_pwd"));
		}
	}

	/**
	 * 处理服务请求返回结果
	 */
	@Override
	public void onCodeChanged(int rescode) {
		super.onCodeChanged(rescode);

		switch (rescode) {
		case 4101:
			// A new adapter replaces the previous one on each 4101 result, so every reload
			// rebuilds the list from getTrades().
			TransListAdapter adapter = new TransListAdapter(this,
					tradeRequest.getTradeListResponse().getTrades());
			tradeList.setAdapter(adapter);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_bt_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 列表项点击事件处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The extras come from the row's trans_type and trans_code_text views, so they carry
		// whatever text the adapter put into those views.
		TextView typeText = (TextView) view.findViewById(R.id.trans_type);
		TextView codeText = (TextView) view.findViewById(R.id.trans_code_text);
		Intent intent = new Intent(this, TradeDetailActivity.class);
		intent.putExtra("transType", typeText.getText());
		intent.putExtra("transCode", codeText.getText());
		startActivity(intent);
	}

	/**
	 * 密码校验界面以结果码100返回时关闭本界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result lets the following onResume run checkPasswordAndLoad again, which
		// reopens the password screen if "key_pwd" is still empty.
		if (requestCode == 1 && resultCode == 100) {
			this.finish();
		}
	}
}
