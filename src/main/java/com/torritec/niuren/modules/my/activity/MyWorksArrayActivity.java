/*
 * Sets which audiences can see the user's works, using three switches packed into one integer
 * bitmask that is stored as the article-search setting. The switches map to 2, 4 and 8; on back,
 * if any switch changed, their sum is sent through UserInfoManager, with 1 standing for no
 * audience. Loading reverses the packing by listing, for each switch, the written codes that lack
 * its bit.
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
 * 作品可见范围设置界面
 * 
 */
public class MyWorksArrayActivity extends BaseActivity implements View.OnClickListener, WiperSwitch.OnSwitchChangedListener {
	LinearLayout backButton;
	TextView titleView;
	WiperSwitch yejieSwitch, companySwitch, friendSwitch;

	UserInfoManager settingsApi;
	private int yejieFlag = 0;
	private int companyFlag = 0;
	private int friendFlag = 0;
	/**
	 * Set by onSwitchChanged; while it is false, leaving the screen sends nothing.
	 */
	private boolean switchChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_set_work);
		

		initViews();
		settingsApi = new UserInfoManager();
	}

	private void initViews() {
		
		 yejieSwitch=(WiperSwitch)findViewById(R.id.switch_yejie);
		 yejieSwitch.setOnChangedListener(this);
		 // Off for null, 0, 1 and the codes without the 2 bit (4, 8, 12); for example 10 = 2+8
		 // turns it on.
		 if(App.getInstance().getUserInfo().getCanArticleSearch()!=null&&App.getInstance().getUserInfo().getCanArticleSearch()!=1&&App.getInstance().getUserInfo().getCanArticleSearch()!=0&&App.getInstance().getUserInfo().getCanArticleSearch()!=4&&App.getInstance().getUserInfo().getCanArticleSearch()!=12&&App.getInstance().getUserInfo().getCanArticleSearch()!=8){
			 yejieSwitch.setChecked(true);
			}else {
				yejieSwitch.setChecked(false);
			}
		 
		 companySwitch=(WiperSwitch)findViewById(R.id.switch_company);
		 companySwitch.setOnChangedListener(this);
		 // Off for null, 0, 1 and the codes without the 4 bit (2, 8, 10); for example 10 leaves it
		 // off.
		 if(App.getInstance().getUserInfo().getCanArticleSearch()!=null&&App.getInstance().getUserInfo().getCanArticleSearch()!=1&&App.getInstance().getUserInfo().getCanArticleSearch()!=0&&App.getInstance().getUserInfo().getCanArticleSearch()!=2&&App.getInstance().getUserInfo().getCanArticleSearch()!=8&&App.getInstance().getUserInfo().getCanArticleSearch()!=10){
				companySwitch.setChecked(true);
			}else {
				companySwitch.setChecked(false);
		}
		 
		 friendSwitch=(WiperSwitch)findViewById(R.id.switch_friend);
		 friendSwitch.setOnChangedListener(this);
		 // Off for null, 0, 1 and the codes without the 8 bit (2, 4, 6); for example 10 turns it
		 // on, so 10 means the first and third switches.
		 if(App.getInstance().getUserInfo().getCanArticleSearch()!=null&&App.getInstance().getUserInfo().getCanArticleSearch()!=1&&App.getInstance().getUserInfo().getCanArticleSearch()!=0&&App.getInstance().getUserInfo().getCanArticleSearch()!=2&&App.getInstance().getUserInfo().getCanArticleSearch()!=4&&App.getInstance().getUserInfo().getCanArticleSearch()!=6){
				friendSwitch.setChecked(true);
			}else {
				friendSwitch.setChecked(false);
		}

		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.top_bar_text_title);
		titleView.setText(R.string.set_work_array);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			if(switchChanged){
				if(yejieSwitch.checked){
					yejieFlag =2;
				}else{
					yejieFlag =0;
				}
				if(companySwitch.checked){
					companyFlag =4;
				}else{
					companyFlag =0;
				}
				if(friendSwitch.checked){
					friendFlag =8;	
				}else{
					friendFlag =0;	
				}
				// All three off gives 0, which is replaced by 1, so this screen never writes 0;
				// for example the first and third switches on send 2+8 = 10.
				if(yejieFlag+companyFlag+friendFlag==0){
					settingsApi.updateCanArticleSearch(1);
			}else{
					settingsApi.updateCanArticleSearch(yejieFlag+companyFlag+friendFlag);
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
