/*
 * Settings hub: the back button saves two search-visibility switches, and the other rows open the
 * work-visibility, phone, new-message and about screens. Each switch starts from its stored
 * integer, where null or 1 means off and any other value means on, and it is written back as 2 for
 * on or 1 for off. Both values are sent together through UserInfoManager, and only after
 * onSwitchChanged has recorded a change.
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
import com.torritec.niuren.modules.my.userinfo.UserInfoManager;
import com.torritec.niuren.modules.register.activity.RegisterActivity;

/**
 * Setup page（设置页面）
 * 
 */
public class MySetActivity extends BaseActivity implements View.OnClickListener, WiperSwitch.OnSwitchChangedListener {
	LinearLayout backButton;
	RelativeLayout setWorkLayout, setTelLayout, setMessageLayout,
			setClearLayout, aboutLayout;
	TextView titleView;
	WiperSwitch searchSwitch, lineupSearchSwitch;

	private UserInfoManager settingsApi;
	private int searchValue = 0;
	private int lineupSearchValue=0;
	/**
	 * Set once any switch reports a change and never reset, because the screen finishes after
	 * saving.
	 */
	private boolean switchChanged=false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_set);

		initViews();
		settingsApi = new UserInfoManager();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_bar_text_title);
		titleView.setText(R.string.set);

		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		setWorkLayout = (RelativeLayout) findViewById(R.id.set_work_Layout);
		setWorkLayout.setOnClickListener(this);

		setTelLayout = (RelativeLayout) findViewById(R.id.set_tel_Layout);
		setTelLayout.setOnClickListener(this);

		setMessageLayout = (RelativeLayout) findViewById(R.id.set_message_Layout);
		setMessageLayout.setOnClickListener(this);

		setClearLayout = (RelativeLayout) findViewById(R.id.set_clear_Layout);
		setClearLayout.setOnClickListener(this);

		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);

		searchSwitch = (WiperSwitch) findViewById(R.id.switch_search);
		// For example, a stored 2 turns the switch on, and a value that was never set (null)
		// leaves it off.
		if (App.getInstance().getUserInfo().getCanSearch()!=null&&App.getInstance().getUserInfo().getCanSearch()!=1) {// 根据保存的设置初始化开关状态
			searchSwitch.setChecked(true);
		} else {// 为1和null时开关关闭
			searchSwitch.setChecked(false);
		}
		// The change listener is attached only after the initial state has been applied.
		searchSwitch.setOnChangedListener(this);

		lineupSearchSwitch = (WiperSwitch) findViewById(R.id.switch_squard);
		if (App.getInstance().getUserInfo().getCanLineupSearch()!=null&&App.getInstance().getUserInfo().getCanLineupSearch()!=1) {// 根据保存的设置初始化开关状态
			lineupSearchSwitch.setChecked(true);
		} else {// 为1和null时开关关闭
			lineupSearchSwitch.setChecked(false);
		}
		lineupSearchSwitch.setOnChangedListener(this);

	}

	@Override
	public void onClick(View v) {
		// Reused by each navigation case; each row starts its screen with no extras and without
		// waiting for a result.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.top_bar_bt_back:// 返回
			// A single change sends both settings, including the one the user did not touch.
			if(switchChanged){
				if(searchSwitch.checked){
					// 2 is the on value and 1 the off value, the same pair the null-or-1 test
					// reads when loading.
					searchValue =2;
				}else{
					searchValue =1;
				}
				settingsApi.updateCanSearch(searchValue);

				if(lineupSearchSwitch.checked){
					lineupSearchValue =2;
				}else{
					lineupSearchValue =1;
				}
				settingsApi.updateCanLineupSearch(lineupSearchValue);
			}
			finish();// 结束此activity，退回到上一级
			break;
		case R.id.set_work_Layout:// 作品数组
			intent = new Intent(this, MyWorksArrayActivity.class);
			startActivity(intent);
			break;
		case R.id.set_tel_Layout:// 手机号
			intent = new Intent(this, MyChangeTelActivity.class);
			startActivity(intent);
			break;
		case R.id.set_message_Layout:// 新消息
			intent = new Intent(this, MyNewMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.about_layout:// 关于
			intent = new Intent(this, MyAboutActivity.class);
			startActivity(intent);
			break;
		case R.id.set_clear_Layout:// 清除
			// Closes the screen like back does, but without saving switch changes.
			finish();
			break;
		}
	}

	@Override
	public void onSwitchChanged(WiperSwitch wiperSwitch, boolean checkState) {
		switchChanged=true;
	}

}
