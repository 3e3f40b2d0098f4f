/*
 * Publishes a new item or, when the launching intent's itemOptType is 2, edits a cached one. The
 * user picks a file; its upload is set up through the controller and handed to FileUploadService
 * once the apply-upload result arrives. Type and tag come back from ItemTypeActivity and
 * ItemTagActivity under request code 3. The top-bar button converts the price to hundredths and
 * sends either publishItem with the stored contentId or updateItem with the item code.
 * onCodeChanged turns each successful reply into an ItemEntity in the cache.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.broadcast.FileUploadReceiver;
import com.torritec.niuren.common.item.ItemEntity;
import com.torritec.niuren.common.ui.CustomDialog;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.FileIntentFactory;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.modules.find.cache.CacheManager;
import com.torritec.niuren.modules.find.item.FindApi;
import com.torritec.niuren.modules.find.item.ItemCodeResponse;
import com.torritec.niuren.modules.find.item.UploadInfo;
import com.torritec.niuren.service.FileUploadService;

import java.text.DecimalFormat;

public class ItemPublishActivity extends BaseActivity implements View.OnClickListener{
	TextView titleView = null;
	LinearLayout backView = null;
	Button rightButton = null;
	RelativeLayout typeLayout = null;
	private String priceText;
	/**
	 * Sent with publishItem and stored as the item's mode, with 2 as the default; in edit mode, a
	 * stored mode of 1 checks the second radio button and shows the price field.
	 */
	int publishModeValue = 2;
	RadioGroup typeGroup = null;
	ImageView fileImage = null;
	TextView  fileNameView = null;
	TextView  fileStatusView = null;
	/**
	 * Set from the apply-upload result and passed to publishItem; it stays null until that result
	 * arrives.
	 */
	private String contentId;
	EditText priceEdit = null;
	EditText nameEdit;
	private CustomDialog publishDialog = null;
	String itemType;
	String categoryName;
	String itemTag;
	ProgressBar progressBar = null;
	TextView typeView;
	TextView tagView;
	FindApi controller;
	CacheManager repository;
	private String itemName;
	FileUploadReceiver uploadReceiver;
	/**
	 * The Uri chosen in the file picker, passed to FileUploadService when the upload token
	 * arrives.
	 */
	Uri fileUri;
	private String itemCode;
	ItemEntity item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = new FindApi();
		repository = new CacheManager();
		setContentView(R.layout.activity_my_item_public);
		controller.addObserver(this);
		// Edit mode loads the cached item before initViews, which reads its name, type, mode and
		// price.
		if (getIntent().getIntExtra("itemOptType", 0)==2) {
			itemCode = getIntent().getStringExtra("itemCode");
			item = repository.loadItem(itemCode);
		}
		
		initTopBar();
		initViews();
		initUploadReceiver();
		initPublishDialog();
	}
	
	
	@Override
	public void onCodeChanged(int errCode) {
		switch (errCode) {
		case 3002:
			ItemCodeResponse codeRespObj = controller.getPublishItemResult();
			// A new code saves a local item and shows the success dialog; the price is priceText
			// as sent, already in hundredths.
			if(codeRespObj.code== 0){
				itemCode = codeRespObj.getItemCode();
				item = new ItemEntity();
				item.setItemCode(itemCode);
				item.setName(itemName);
				item.setLevel(App.getInstance().getUserInfo().getLevel());
				// priceText is already in hundredths from onClick, so an input of 1.5 gives "150"
				// and the item keeps 150.
				item.setPrice(StringUtil.isEmpty(priceText)? 0 : Long.valueOf(priceText));
				item.setCategoryName(App.getInstance().getUserInfo().getCategoryName());
				item.setUin(App.getInstance().getUserInfo().getUin());
				item.setNickname(App.getInstance().getUserInfo().getNickname());
				item.setMode(publishModeValue);
				item.setStatus(0);
				item.setItemType(itemType);
				item.setItemTag(itemTag);
				repository.addItem(item);
				publishDialog.show();
			}else {
				showConfirmDialog(getResources().getString(R.string.publish_fail), "", new ItemDismissDialogListener(this), null);
			}
			break;
		case 3005:
			// Apply-upload result: the token, key and contentId from the controller go to
			// FileUploadService together with fileUri, and the upload continues there.
			UploadInfo uploadObj = controller.getApplyUploadResult();
			if(uploadObj.code==0){
				contentId = controller.getApplyUploadResult().getContentId();
				Intent fileuploadI = new Intent(this,FileUploadService.class);
				fileuploadI.putExtra("uploadToken", controller.getApplyUploadResult().getUploadToken());
				fileuploadI.putExtra("key", controller.getApplyUploadResult().getKey());
				fileuploadI.putExtra("contentId", controller.getApplyUploadResult().getContentId());
				fileuploadI.putExtra("uri", fileUri);
				fileuploadI.putExtra("errCode", controller.getApplyUploadResult().code);
				fileuploadI.putExtra("errMsg", controller.getApplyUploadResult().message);
				startService(fileuploadI);
			}else {
				showAlertToast(1000,getResources().getString(R.string.upload_work_fail)+uploadObj.message);
			}
			break;
		case 3003:
			// Update result: a fresh ItemEntity holds the item code, the edited fields and the
			// user's category, and is written through repository.updateItem before the screen
			// closes.
			if(controller.getUpdateItemResult().code==0){
				item = new ItemEntity();
				item.setItemCode(itemCode);
				item.setName(itemName);
				item.setPrice(StringUtil.isEmpty(priceText)? 0 : Long.valueOf(priceText));
				item.setCategoryName(App.getInstance().getUserInfo().getCategoryName());
				item.setItemType(itemType);
				item.setItemTag(itemTag);
				repository.updateItem(item);
				finish();
			}else {
				showAlertToast(1000,getResources().getString(R.string.update_fail));
			}
			break;
		default:
			break;
		}
	}

	
	
	private void initTopBar() {
        titleView = (TextView) findViewById(R.id.top_bar_text_title);
        titleView.setText(R.string.find_public);
        rightButton = (Button)findViewById(R.id.top_bar_bt_r);
        // Edit mode relabels the button, and onClick then sends updateItem instead of publishItem.
        if (getIntent().getIntExtra("itemOptType", 0)==2) {
        	rightButton.setText(R.string.find_update);
        }else {
        	rightButton.setText(R.string.find_publish); 
        }
        rightButton.setVisibility(LinearLayout.VISIBLE);
        rightButton.setOnClickListener(this);
        backView = (LinearLayout) findViewById(R.id.top_bar_bt_back);
        backView.setOnClickListener(new ItemBackClickListener(this));
    }
	
	/**
	 * The dialog is built once and shown after each successful publish; its buttons go to
	 * ItemConfirmListener and ItemResetListener.
	 */
	private void initPublishDialog(){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitleResId(R.string.find_publish_success);
		builder.setMessage("");
		builder.setPositiveButton(R.string.ok, new ItemConfirmListener(this));
		builder.setNegativeButton(R.string.find_publish_continue,new ItemResetListener(this));
		publishDialog = builder.create();
	}
	
	private void initViews() {
		typeLayout = (RelativeLayout) findViewById(R.id.public_type_rl);
		typeLayout.setOnClickListener(this);
		findViewById(R.id.public_tag_rl).setOnClickListener(this);
		typeGroup = (RadioGroup) findViewById(R.id.public_type_rg);
		priceEdit = (EditText) findViewById(R.id.public_rmb_edit);
		DateUtils dateUtils = new DateUtils();
		dateUtils.setEditText(priceEdit);
		typeGroup.setOnCheckedChangeListener(new PublicTypeChangeListener(this));
		fileImage = (ImageView) findViewById(R.id.public_img);
		fileImage.setOnClickListener(this);
		typeView = (TextView) findViewById(R.id.find_tv_item_type);
		tagView = (TextView) findViewById(R.id.find_tv_item_tag);
		nameEdit = (EditText) findViewById(R.id.public_name_tv);
		fileNameView = (TextView) findViewById(R.id.public_file_name);
		fileStatusView = (TextView) findViewById(R.id.public_file_status);
		progressBar = (ProgressBar) findViewById(R.id.public_progressBar);
		progressBar.setProgress(0);
		// In edit mode the file cannot be changed: the picker image is disabled and the progress
		// bar shows complete.
		if (getIntent().getIntExtra("itemOptType", 0)==2) {
			fileImage.setEnabled(false);
			fileImage.setImageResource(R.drawable.uploaded_file_icon);
			progressBar.setProgress(100);
			fileNameView.setText(item.getName());
			nameEdit.setText(item.getName());
			typeView.setText(item.getItemType());
			if (item.getMode()==1) {
				RadioButton radioButton2 = (RadioButton) findViewById(R.id.public_type_rb2);
				radioButton2.setChecked(true);
				priceEdit.setVisibility(View.VISIBLE);
				// Stored prices are in hundredths, so 123456 is divided by 100 and formatted with
				// grouping as "1,234.56"; a whole amount such as 500 shows as "5".
				DecimalFormat decimalFormat = new DecimalFormat("###,###.##");
				priceEdit.setText(decimalFormat.format((double)item.getPrice()/100));
				findViewById(R.id.public_rmb_tv).setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	private void initUploadReceiver(){
		uploadReceiver =  new FileUploadReceiver(this);
		uploadReceiver.setListener(new ItemPublishProgressReceiver(this));
	}
	
	@Override
    protected void onDestroy() {
        if(uploadReceiver != null){
        	unregisterReceiver(uploadReceiver);
        	uploadReceiver = null;
        }
        super.onDestroy();
    }

	/**
	 * Opens a chooser for a get-content intent under request code 4; if no app can handle it, a
	 * short toast shows instead.
	 */
	private void openFileChooser() {
		Intent target = FileIntentFactory.createGetContentIntent();
		 try {
	            startActivityForResult(
	                    Intent.createChooser(target, "Select a File to Upload"),
	                    4);
	        } catch (ActivityNotFoundException e) {
	            Toast.makeText(this, "Please install a File Manager.", 
	                    Toast.LENGTH_SHORT).show();
	        }
	}
	@Override
	public void onClick(View v) {
		// Built on every click but used only by the type and tag branches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.top_bar_bt_r:
			itemName = nameEdit.getText().toString();
			if (priceEdit.getText()!=null && !priceEdit.getText().toString().equals("")) {
				// Multiplying by 100 and casting to int truncates, so "2.345" gives "234"; an
				// empty field gives "0".
				priceText = String.valueOf((int)(Double.valueOf(priceEdit.getText().toString())*100));
			}else {
				priceText = "0";
			}
			itemType = typeView.getText().toString();
			itemTag = tagView.getText().toString();
			// Price, type and tag are read before this check, but nothing is sent while the name
			// is empty; the dialog is shown instead.
			if (itemName==null || itemName.equals("")) {
				showConfirmDialog(getResources().getString(R.string.info_dialog_title),
						getResources().getString(R.string.no_upload_work),new ItemPublishDismissListener(ItemPublishActivity.this),null);
			}else {
				if (getIntent().getIntExtra("itemOptType", 0)==2) {
					controller.updateItem(itemCode, itemName, priceText, itemType, itemTag);
				}else {
					controller.publishItem(itemName, priceText,contentId,itemType, itemTag,publishModeValue);
				}
			}
			
			break;
		case R.id.public_img:
			openFileChooser();
			break;
		case R.id.public_type_rl:
			intent.setClass(this, ItemTypeActivity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.public_tag_rl:
			intent.setClass(this, ItemTagActivity.class);
			startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 is shared by the type and tag pickers, which are told apart by result
		// code: 3 carries itemType, and 4 carries categoryName and itemTag.
		switch (requestCode) {
		case 3:
			switch (resultCode) {
			case 3:
				itemType = data.getStringExtra("itemType");
				typeView.setText(itemType);
				break;
			case 4:
				categoryName = data.getStringExtra("categoryName");
				itemTag = data.getStringExtra("itemTag");
				tagView.setText(itemTag);
				break;
			default:
				break;
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {  
		    // Get the Uri of the selected file 
		        fileUri = data.getData();
		        // The picked Uri is resolved to a path for controller.uploadFile, whose return
		        // value is shown as the file name; the upload itself starts when the apply-upload
		        // result arrives.
		        fileNameView.setText(controller.uploadFile(FileIntentFactory.getPath(this, fileUri)));
		        logger.log("uploadFileUri|"+fileUri.toString());
		        logger.log("uploadFileUri2|"+FileIntentFactory.getPath(this, fileUri));
			}
			break;

		default:
			break;
		}
	}
}
