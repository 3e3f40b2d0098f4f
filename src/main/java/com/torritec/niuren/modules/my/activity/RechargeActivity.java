/*
 * Collects a recharge amount. The amount is typed into amountEdit, which is first set up through
 * DateUtils.setEditText. next_but passes the non-empty text unchanged as the "rechageMoney" extra
 * to RechargeChannelActivity, started with request code 1, and an empty field shows the
 * recharge_zero confirm dialog instead. When that child returns result code 1, this screen
 * finishes too, so the child can close both screens at once.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.DateUtils;

/* 输入金额 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener{

	LinearLayout backButton;
	TextView titleText;
	
	EditText amountEdit;
	ImageView clearImage;
	Button nextButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_rechare_third);
		initViews();
	}
	
	/**初始化控件*/
	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.personal_recharge);
		amountEdit = (EditText) findViewById(R.id.rechare_edit);
		// Clicking the field reveals clear_image; clearing the text does not hide the image again.
		amountEdit.setOnClickListener(this);
		new DateUtils().setEditText(amountEdit);		
		nextButton = (Button) findViewById(R.id.next_but);
		nextButton.setOnClickListener(this);
		clearImage = (ImageView) findViewById(R.id.clear_image);
		clearImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_bt_back:
			this.finish();
			break;
		case R.id.clear_image:
			amountEdit.setText("");
			break;
		case R.id.rechare_edit:
			clearImage.setVisibility(View.VISIBLE);
			break;
		case  R.id.next_but:
			// Only emptiness is checked here; the money format is checked later in
			// RechargeChannelActivity through DateUtils.isMoneyFormat.
			if (!amountEdit.getText().toString().equals("")&&amountEdit.getText().toString()!=null  ) {
				Intent intent = new  Intent(this, RechargeChannelActivity.class);
				intent.putExtra("rechageMoney", amountEdit.getText().toString());
				startActivityForResult(intent, 1);
			} else {
				showConfirmDialog(getResources().getString(R.string.recharge_zero),"",new RechargeDismissListener(this), null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Request code 1 matches the startActivityForResult call above; any other result leaves
		// this screen open so the amount can be changed.
		if (requestCode == 1 && resultCode == 1) {
			this.finish();  
		} 
	}
	
}
