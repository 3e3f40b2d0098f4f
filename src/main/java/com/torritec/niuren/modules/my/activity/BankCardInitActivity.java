/*
 * Collects a bank, card number, holder name and ID number to bind a card. The bank is not typed:
 * tapping its row starts BankChooseActivity with request 100, and onActivityResult copies the
 * returned "bankName" extra into bankNameText. Finish requires all four fields to be non-empty.
 * Then, if a password is stored under "key_pwd" in the app config, it binds through
 * UserInfoManager and opens BankCardDetailActivity; if not, it opens PwdCheckActivity. The form
 * closes in both cases.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.modules.my.userinfo.UserInfoManager;

public class BankCardInitActivity extends BaseActivity implements View.OnClickListener{
	
	TextView titleText;
    LinearLayout backButton;
    RelativeLayout bankLayout;
    ImageView bankLogo;
    TextView bankNameText;
    EditText cardNumberEdit;
    EditText nameEdit;
    EditText idNumberEdit;
    Button finishButton;
    
    /**
     * Created in onCreate after initViews and used only when the finish button is tapped.
     */
    UserInfoManager bankCardBinder;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_card_message);
        initViews();
        bankCardBinder = new UserInfoManager(); 
    }

    private void initViews() {
        // TOP BAR
        backButton = (LinearLayout) this.findViewById(R.id.top_bar_bt_back);
        backButton.setOnClickListener(this);

        titleText = (TextView) this.findViewById(R.id.top_bar_text_title);
        titleText.setText(R.string.home_write_bankif);
        
        bankLayout = (RelativeLayout) this.findViewById(R.id.bank_Layout);
        bankLayout.setOnClickListener(this);
        
        bankLogo = (ImageView) this.findViewById(R.id.banklogo_image);
        bankNameText = (TextView) this.findViewById(R.id.bankname_text);
        
        cardNumberEdit = (EditText) this.findViewById(R.id.card_number_edit);
        cardNumberEdit.setOnClickListener(this);
        
        nameEdit = (EditText) this.findViewById(R.id.name_edit);
        nameEdit.setOnClickListener(this);
        
        idNumberEdit = (EditText) this.findViewById(R.id.card_edit);
        idNumberEdit.setOnClickListener(this);
        
        finishButton=(Button)findViewById(R.id.finish_btn);
        finishButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
		switch(v.getId()){
		// top bar 通用元素
        case R.id.top_bar_bt_back:
          // Any filled field asks before leaving; with all fields empty the screen closes.
          if (!bankNameText.getText().toString().equals("") || !cardNumberEdit.getText().toString().equals("")
        		||!nameEdit.getText().toString().equals("")||!idNumberEdit.getText().toString().equals("")) {
        	 // The positive and negative choices go to GiveUpListener and KeepEditingListener,
        	 // each built with this activity. The dialog is passed no second message.
        	 showCustomConfirmDialog((getResources().getString(R.string.is_give_up)), 
 	 				null, 
 	 				getResources().getString(R.string.ok), 
 	 				getResources().getString(R.string.cancel), 
 	 				new GiveUpListener(this), 
 	 				new KeepEditingListener(this));
  		} else {
  			finish();
  		}
          break;
          
        // Request code 100 is the only one onActivityResult acts on.
        case R.id.bank_Layout:
        	this.startActivityForResult(new Intent(this,BankChooseActivity.class),100);
        	break;
        	
   	 	case R.id.finish_btn:
    	  // Any empty field shows the fill-in prompt and breaks out before finish(), so the form
    	  // stays open for editing.
    	  if(bankNameText.getText().toString().equals("") || cardNumberEdit.getText().toString().equals("")
        		||nameEdit.getText().toString().equals("")||idNumberEdit.getText().toString().equals("")){
        	 showConfirmDialog((getResources().getString(R.string.full_inf)), 
  	 				"", 
  	 				new FullInfoWarningListener(this), 
  	 				null);
        	 break;
    	  }
    	  // With no stored password, the user is sent to PwdCheckActivity and nothing is bound
    	  // yet.
    	  if(StringUtil.isEmpty((App.getInstance().getConfig().getString("key_pwd")))){
  	 		startActivity(new Intent(this, PwdCheckActivity.class));
  	 	}else {
  	 		//在此进行注册
  	 		bankCardBinder.bindBankcard(bankNameText.getText().toString(), cardNumberEdit.getText().toString(), nameEdit.getText().toString(), idNumberEdit.getText().toString(), App.getInstance().getConfig().getString("key_pwd"));
  	 		Log.i("ss", bankNameText.getText().toString());
  	 		// The detail screen loads the card itself in its own onCreate.
  	 		startActivity(new Intent(this, BankCardDetailActivity.class));  	 
  	 	}
  	 	// Runs on both branches, so this form leaves the back stack either way.
  	 	finish();
  	 	break;
  	 	
        default:
        	break;
		}
	}
    
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
    	//处理BankChooseActivity的返回值
    	if (data == null) {
    		return;
    	}
    	String bankName=data.getStringExtra("bankName");
    	    switch (requestCode) {
			// The result code is not checked, so whatever bankName extra arrives is shown. That
			// includes the single space the chooser's back button returns.
			case 100:
				bankNameText.setText(bankName);
				break;

			default:
				break;
			}
    	  	    	
    	}
    
    
}
