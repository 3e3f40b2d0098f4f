/*
 * Lets the user set two prices, one for being contacted and one for lineup orders, both held in
 * the cached user info as whole hundredths. Each field's hint shows the current amount divided by
 * 100 and formatted with grouping, and saving converts typed amounts back to hundredths before
 * calling UserInfoManager. Blank fields are skipped, so only the prices the user typed are
 * updated.
 */
package com.torritec.niuren.modules.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.modules.my.userinfo.UserInfoManager;

import java.text.DecimalFormat;

/**
 *  青聊牛人设置 打赏 联系牛人价格  约单价格
 */
public class MyRewardActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout backButton;
	EditText priceEdit, lineupPriceEdit;
	TextView titleView;
	Button saveButton;
	/**
	 * The amounts as typed, before they are scaled to hundredths.
	 */
	private double priceValue,lineupPriceValue;

	private UserInfoManager settingsApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_niuren_reward);
		
		initViews();
		settingsApi = new UserInfoManager();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.top_bar_text_title);
		titleView.setText(R.string.qingliao_reward);

		saveButton = (Button) findViewById(R.id.top_bar_bt_r);
		saveButton.setText(R.string.save);
		saveButton.setOnClickListener(this);
		saveButton.setVisibility(View.VISIBLE);
		
		//联系牛人的 金额
		priceEdit = (EditText) findViewById(R.id.my_price_edit);
		new DateUtils().setEditText(priceEdit);
		if(App.getInstance().getUserInfo().getContactPrice()==null){
		   priceEdit.setHint("￥0");
		}else {
			try {
					// Example: a stored 123456 becomes 1234.56 and shows as "￥1,234.56"; the
					// pattern drops trailing zeros, so 10000 shows as "￥100".
					String amount = new DecimalFormat("###,###.##").format(App.getInstance().getUserInfo().getContactPrice()/Double.valueOf(100));
					priceEdit.setHint("￥"+amount);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		
		//约单设置的 金额
		lineupPriceEdit = (EditText) findViewById(R.id.my_squad_edit);
		new DateUtils().setEditText(lineupPriceEdit);
		if(App.getInstance().getUserInfo().getLineupPrice()==null){
			lineupPriceEdit.setHint("￥0");
		}else {
			try {
				String amount = new DecimalFormat("###,###.##").format(App.getInstance().getUserInfo().getLineupPrice()/Double.valueOf(100));
				lineupPriceEdit.setHint("￥"+amount);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			finish();
			break;

		case R.id.top_bar_bt_r:
			if (!(priceEdit.getText().toString()).equals("")) {
				  // Text that does not parse as a number makes Double.valueOf throw
				  // NumberFormatException.
				  priceValue=Double.valueOf(priceEdit.getText().toString());
				  // Rounding matters because the product is inexact: 0.29 × 100 is
				  // 28.999999999999996 as a double, which rounds to 29 where a cast would give 28.
				  settingsApi.updateContactPrice(Math.round(priceValue*100));
			}
			if (!(lineupPriceEdit.getText().toString()).equals("")) {
				lineupPriceValue=Double.valueOf(lineupPriceEdit.getText().toString());
				settingsApi.updateLineupPrice(Math.round(lineupPriceValue*100));
			}
			
			finish();
			break;
		default:
			break;
		}
	}
}
