/*
 * Edits a personal signature and returns the text to the activity that started this one. initViews
 * makes the shared top bar's right button visible and uses it as the save button. Save returns the
 * text as the "sign" extra with result code 1. Back closes the screen without setting a result.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;

public class IndividualitySignatureActivity extends BaseActivity implements View.OnClickListener{
	
    LinearLayout backButton;
    TextView titleText;
    Button saveButton;
    EditText signatureEdit;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_individuality_signature);
        initViews();
    }
	
	 private void initViews() {
	        // TOP BAR
	        backButton = (LinearLayout) this.findViewById(R.id.top_bar_bt_back);
	        backButton.setOnClickListener(this);

	        titleText = (TextView) this.findViewById(R.id.top_bar_text_title);
	        titleText.setText(R.string.individuality_sign);
	        saveButton=(Button)this.findViewById(R.id.top_bar_bt_r);
	        saveButton.setOnClickListener(this);
	        // This screen needs the top bar's right button, so it is made visible here.
	        saveButton.setVisibility(View.VISIBLE);
	        signatureEdit=(EditText)this.findViewById(R.id.signature_edit);
	    }
	 
	 @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	          // top bar 通用元素
	            case R.id.top_bar_bt_back:
	                // No result is set, so the caller receives the platform's default canceled
	                // result and no text.
	                finish();
	                break;
	            case R.id.top_bar_bt_r:
	            	Intent intent = new Intent();
	                // The text is sent as typed, and it may be empty.
	                intent.putExtra("sign", signatureEdit.getText().toString());
	                setResult(1, intent);
	                finish();
	                break;
	            default:
	            	break;
	        }
	    }

}
