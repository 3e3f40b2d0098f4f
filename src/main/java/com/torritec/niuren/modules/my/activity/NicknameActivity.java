/*
 * Edits the user's nickname and returns it to the calling activity as the "nickname" extra with
 * result code 1. The edit box starts with the cached nickname, and both the back and save buttons
 * are routed to the same onClick, so leaving either way returns the current text.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;

/**
 * 昵称详情界面
 * 
 */
public class NicknameActivity  extends BaseActivity implements View.OnClickListener {
	LinearLayout backButton;
	TextView titleView;
	Button saveButton;
	EditText nicknameEdit;
	ImageView clearImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_change_nickname);
		
		initViews();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		
		
		titleView = (TextView) findViewById(R.id.top_bar_text_title);
		titleView.setText(R.string.change_nickname);
		
		saveButton = (Button) findViewById(R.id.top_bar_bt_r);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(R.string.save);
		saveButton.setOnClickListener(this);
		
		nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
		nicknameEdit.setText(App.getInstance().getUserInfo().getNickname());
		nicknameEdit.setOnClickListener(new NicknameShowListener(this));
		clearImage = (ImageView) findViewById(R.id.clear_image);
		clearImage.setOnClickListener(new ClearTextListener(this));
	}
	/**
	 * Handles both buttons the same way; v is never checked.
	 */
	@Override
	public void onClick(View v) {
	    Intent intent = new Intent();
	    String nickName = App.getInstance().getUserInfo().getNickname();
	    // An empty box falls back to the cached nickname, so clearing the text does not return an
	    // empty name.
	    if (!TextUtils.isEmpty(nicknameEdit.getText())) {
	    	nickName = nicknameEdit.getText().toString();
	    }
	    intent.putExtra("nickname", nickName);
	    // 昵称有改变时才带回新昵称
	    if(!nickName.equals(App.getInstance().getUserInfo().getNickname())){
	    	// A changed name comes back with the intent; an unchanged one returns code 1 with no
	    	// data, so the caller gets a null intent in that case.
	    	this.setResult(1, intent);
	    }else{
	    	this.setResult(1);
	    }
	    finish();
	}

}
