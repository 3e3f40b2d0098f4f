/*
 * Shows three alert switches for new messages, sets each one from the single integer alert code in
 * the cached user info, and writes a recomputed code through UserInfoManager when the user leaves.
 * A code of 1 means alerts are off; otherwise sound adds 2 and shake adds 4. Nothing is sent
 * unless onSwitchChanged has set switchChanged, and the back button is the only path here that
 * saves.
 */
package com.torritec.niuren.modules.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.my.userinfo.UserInfoManager;

/**
 * 新消息提醒设置界面
 * 
 */
public class MyNewMessageActivity extends BaseActivity implements View.OnClickListener, WiperSwitch.OnSwitchChangedListener {
	LinearLayout backButton;
	TextView titleView;
	WiperSwitch shakeSwitch, soundSwitch, messageSwitch;

	UserInfoManager settingsApi;
	private int soundFlag = 0;
	private int shakeFlag = 0;
	/**
	 * Set by any switch change and never cleared; it gates the save on back so an untouched screen
	 * writes nothing.
	 */
	private boolean switchChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_new_message);
		
		initViews();
		settingsApi = new UserInfoManager();
	}

	private void initViews() {
		
		 messageSwitch=(WiperSwitch)findViewById(R.id.switch_message);
		 messageSwitch.setOnChangedListener(this);
		 // A null or 1 code leaves every switch off; any other value turns the main switch on.
		 if(App.getInstance().getUserInfo().getNewMsgAlert()!=null&&App.getInstance().getUserInfo().getNewMsgAlert()!=1){
				messageSwitch.setChecked(true);
			}else {
				messageSwitch.setChecked(false);
			}
		 
		 soundSwitch=(WiperSwitch)findViewById(R.id.switch_sound);
		 soundSwitch.setOnChangedListener(this);
		 // Sound is on unless the code is 4, which means shake only; for example a stored 2 or 6
		 // turns it on.
		 if(App.getInstance().getUserInfo().getNewMsgAlert()!=null&&App.getInstance().getUserInfo().getNewMsgAlert()!=1&&App.getInstance().getUserInfo().getNewMsgAlert()!=4){
				soundSwitch.setChecked(true);
			}else {
				soundSwitch.setChecked(false);
			}
		 
		 shakeSwitch=(WiperSwitch)findViewById(R.id.switch_shake);
		 shakeSwitch.setOnChangedListener(this);
		// Shake is on unless the code is 2, which means sound only; for example a stored 4 or 6
		// turns it on.
		if(App.getInstance().getUserInfo().getNewMsgAlert()!=null&&App.getInstance().getUserInfo().getNewMsgAlert()!=1&&App.getInstance().getUserInfo().getNewMsgAlert()!=2){
			shakeSwitch.setChecked(true);
		}else {
			shakeSwitch.setChecked(false);
		}

		
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.top_bar_text_title);
		titleView.setText(R.string.new_message);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			if(switchChanged){
				if(messageSwitch.checked){
					soundFlag=2;
					shakeFlag=4;
				}else{
					soundFlag=0;
					shakeFlag=0;
				}
				
				if(soundSwitch.checked){
					soundFlag=2;
				}else {
					soundFlag=0;
				}
				if(shakeSwitch.checked){
					shakeFlag=4;	
				}else{
					shakeFlag=0;	
				}
				// With the main switch off, or both sub-switches off, the code sent is 1;
				// otherwise it is the sum, e.g. sound on and shake off gives 2+0 = 2, and both on
				// give 6.
				if(!messageSwitch.checked||soundFlag+shakeFlag==0){	
					settingsApi.updateNewMsgAlert(1);
			}else{			
					settingsApi.updateNewMsgAlert(soundFlag+shakeFlag);
			}
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSwitchChanged(WiperSwitch wiperSwitch, boolean checkState) {
		switchChanged=true;
	}
}
