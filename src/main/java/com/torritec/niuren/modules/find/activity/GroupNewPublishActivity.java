/*
 * Lets the user write a post, choose a publishing scope and attach up to nine photos, then
 * publishes it in two server round trips. Clicking the top-bar button builds the scope bitmask and
 * counts the photos, then asks the controller for upload tokens. The token result builds
 * comma-joined remote and local picture lists, calls publishGroup and starts one FileUploadService
 * per photo. The publish result completes the returned GroupEntity, stores it in both caches,
 * broadcasts it and closes the screen. uriList is shared by the grid adapter, the photo pickers
 * and the upload loop, with photos at the front and a null add slot at the end.
 */
package com.torritec.niuren.modules.find.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.broadcast.FileUploadReceiver;
import com.torritec.niuren.common.item.GroupEntity;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.modules.find.cache.CacheManager;
import com.torritec.niuren.modules.find.item.FindApi;
import com.torritec.niuren.modules.my.activity.MyInformationActivity;
import com.torritec.niuren.modules.my.model.UploadTokenResponse;
import com.torritec.niuren.service.FileUploadService;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class GroupNewPublishActivity extends BaseActivity implements View.OnClickListener{
	TextView titleView = null;
	LinearLayout backView = null;
	Button rightButton = null;
	FindApi controller;
	CacheManager repository;
	private FileUploadReceiver uploadReceiver;
	EditText contentEdit;
	/**
	 * Collects the remote picture URL of each photo for which an upload service was started;
	 * entries are only appended here.
	 */
	private ArrayList uploadedUris = new ArrayList();
	/**
	 * Each box adds one bit to scope in onClick: scopeBox4 gives 4, scopeBox2 gives 2 and
	 * scopeBox1 gives 1, so checking the first and third gives 5.
	 */
	CheckBox scopeBox4,scopeBox2,scopeBox1;
	private String content;
	String groupPics,localPics;
	int scope = 0;//发布范围，按位组合
	GridView gridView;
	ArrayList uriList=new ArrayList();//图片路径列表，null 表示添加按钮
	/**
	 * screenWidth is read in initViews and, with columnCount, sets each grid cell's height in the
	 * adapter.
	 */
	int columnCount=4,maxPicCount=9,screenWidth;//每行个数,最大图片数
	GroupImageAdapter adapter;
	ImageView iv_addimg = null;
	/**
	 * Counted in onClick as the non-null entries of uriList, then compared with the sizes of the
	 * token lists before any upload starts.
	 */
	int picCount;			//图片数量
	String tempPicName = "tmpGroupPic";//相机照片的临时文件名
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// uriList is restored before initViews runs, so a restored list keeps its saved add slot
		// and initViews does not append a second null.
		if (savedInstanceState != null){
			uriList = savedInstanceState.getStringArrayList("mUriList");
			logger.log("savedInstanceState!=null,mUriList:"+uriList.toString());
		}
		controller = new FindApi();
		repository = new CacheManager();
		setContentViewAndObserve(R.layout.activity_find_public, controller);
		initTopBar();
		initViews();
		initUploadReceiver();
	}
	
	private void initUploadReceiver() {
		uploadReceiver = new FileUploadReceiver(this);
		uploadReceiver.setListener(new UploadProgressReceiver(this));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The list is saved as is, including the null add slot, so onCreate can rebuild the grid
		// exactly.
		outState.putStringArrayList("mUriList",uriList);
		logger.log("onSaveInstanceState(),mUriList:"+uriList.toString());
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onCodeChanged(int errCode) {
		super.onCodeChanged(errCode);
		switch (errCode) {
		// Publish result: on success the server's GroupEntity is filled with the text, scope,
		// pictures and the current user's identity before it is cached, so both caches and the
		// broadcast carry the same values; a non-zero code does nothing here.
		case 3015:
			if (controller.getPublishGroupResult().code==0) {
				GroupEntity groupEntity= controller.getPublishGroupResult().getGroupInfo();
				groupEntity.setContent(content);
				groupEntity.setScope(scope);
				
				groupEntity.setUin(App.getInstance().getUserInfo().getUin().longValue());
				groupEntity.setNickname(App.getInstance().getUserInfo().getNickname());
				groupEntity.setPicUrl(App.getInstance().getUserInfo().getPicUrl());
				
				groupEntity.setGroupPics(groupPics);
				groupEntity.setLocalPics(localPics);
				repository.addAllGroup(groupEntity);
				repository.addMyGroup(groupEntity);
				// Receivers of this action get the new id, the text, the scope and both picture
				// lists as extras.
				Intent groupNewIntent = new Intent(
						"com.torritec.niuren.broadcast.action.groupnew.publish");
				groupNewIntent
						.putExtra("key_publish_id", controller.getPublishGroupResult().getGroupInfo().getId());
				groupNewIntent.putExtra("key_publish_content", content);
				groupNewIntent.putExtra("key_publish_scope", scope);

				groupNewIntent.putExtra("key_groupnew_pics", groupPics);
				groupNewIntent.putExtra("key_local_pics", localPics);

				sendBroadcast(groupNewIntent);
				dismissProgress();
				finish();
			}
			break;
		case 3018:
			// Upload-token result: the publish request is sent first and the photo uploads start
			// after it, so publishing does not wait for the uploads to finish.
			UploadTokenResponse uploadObj = controller.getUploadTokenResult();
			if(uploadObj.code==0){
				List picUrlList = uploadObj.getPicUrls();
				List uploadTokenList = uploadObj.getUploadTokens();
				List keyList = uploadObj.getKeys();
				
	/***********************************上传群组信息发送到服务器*******************************************/
				StringBuffer localPicBuffer = new StringBuffer();	
				// The null add slot is skipped, and both lists keep a trailing comma, so two
				// photos give "a,b,".
				for (String uri : (ArrayList<String>) uriList) {
					if(uri!=null){
						localPicBuffer.append(uri);
						localPicBuffer.append(",");
					}
		       }
				StringBuffer picUrlBuffer = new StringBuffer();	
				for (String uri : (List<String>) picUrlList) {
					picUrlBuffer.append(uri);
					picUrlBuffer.append(",");
		       }
				groupPics = picUrlBuffer.toString();
				localPics = localPicBuffer.toString();
				controller.publishGroup(content, scope, groupPics,localPics);

	/***********************************上传图片到七牛服务器*******************************************/
			    if(picUrlList.size()==uploadTokenList.size() 
			       && uploadTokenList.size()==keyList.size()
			       && uploadTokenList.size()==picCount){
			    	int i = 0;
			    	// Index i pairs the i-th URL, token and key with uriList.get(i), which lines
			    	// up because photos fill the front of uriList and the add slot, when present,
			    	// is last.
			    	while(i<picUrlList.size()){
			    		uploadedUris.add((String)picUrlList.get(i));
			    		logger.log("获取token成功！将上传文件到七牛服务器！！");
				    	Intent fileuploadI = new Intent(this,FileUploadService.class);
				    	fileuploadI.putExtra("errCode", uploadObj.code);
				    	fileuploadI.putExtra("errMsg", uploadObj.message);
				    	fileuploadI.putExtra("uploadToken", (String)uploadTokenList.get(i));
				    	fileuploadI.putExtra("key", (String)keyList.get(i));
				    	fileuploadI.putExtra("filePath", (String) uriList.get(i));
				    	startService(fileuploadI);
				    	i++;
			    	}
			    }else {
			    	showAlertToast(1000,getResources().getString(R.string.upload_work_fail)+uploadObj.message);
				}
			}else {
				showAlertToast(1000,getResources().getString(R.string.upload_work_fail)+uploadObj.message);
			}
			break;
		}
	}
	
	private void initViews() {
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    // getWidth on the default display gives the width in pixels that the adapter divides among
	    // the columns.
	    screenWidth = manager.getDefaultDisplay().getWidth();
		contentEdit = (EditText) findViewById(R.id.edit_content);
		scopeBox4 = (CheckBox) findViewById(R.id.button1);
		scopeBox2 = (CheckBox) findViewById(R.id.button2);
		scopeBox1 = (CheckBox) findViewById(R.id.button3);
		gridView=(GridView)findViewById(R.id.grouppublish_gv_addimg);
		// A fresh list becomes a single add slot; a restored list already holds its entries.
		if (uriList.size()==0) {//如果没有照片的话，就先显示添加按钮
			uriList.add(null);
		}
		logger.log("initView,mUriList"+uriList.toString());
		adapter = new GroupImageAdapter(this,uriList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AddImageItemClickListener(this));//设置点击事件
		scopeBox2.setOnCheckedChangeListener(new CertCheckedListener(this));
		
		// scopeBox1 is enabled here only for users at level 30 or above; otherwise it keeps the
		// state from the layout.
		if(App.getInstance().getUserInfo().getLevel() >= 30){
			scopeBox1.setEnabled(true);
		}
	}
	
	/**
	 * Offers the choices in MyInformationActivity.HEAD_PIC_OPTIONS, and the picked one is passed
	 * to PickImageDialogListener.
	 */
	final void showPicSourceDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.set_headpic)
				.setItems(MyInformationActivity.HEAD_PIC_OPTIONS, new PickImageDialogListener(this))
				.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener(this)).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4://从相册发图
			logger.log("调用到了这里");
			if(resultCode==RESULT_OK && data!=null){
				Bundle bundle = data.getExtras();
				//添加到列表中
				List mPhotoList = bundle.getStringArrayList("files");
				if (mPhotoList!=null) {

					// Each path is inserted at index 0, so a batch lands reversed ahead of the
					// older photos: [null] plus p1, p2, p3 becomes [p3, p2, p1, null].
					for (int i = 0; i < mPhotoList.size(); i++) {
						uriList.add(0, (String)mPhotoList.get(i));
					}
					// Only the element at index 9 is removed; with nine photos plus the add slot,
					// that element is the add slot, so the add button disappears.
					if (uriList.size()>9) {
						uriList.remove(9);
					}
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 5://从相机获取相片
			if(resultCode==RESULT_OK && SdCardUtils.getSdCardDir() != null){
				// The camera writes to the same temporary file name each time, so each photo is
				// moved to a name of its own before its entry is added.
				String tmpPath = ImageUtils.getImageDir() + System.currentTimeMillis() + tempPicName;
				new File(ImageUtils.getImageDir() + tempPicName).renameTo(new File(tmpPath));
				uriList.add(0, tmpPath);
				logger.log("相机照相后，mLocalUriList"+uriList.toString());
				// With ten entries, the one at index 9 is the add slot, so dropping it leaves nine
				// photos and no add button; below ten, the last entry is set to null to keep the
				// add slot at the end.
				if (uriList.size()>=10) {
					uriList.remove(9);
				}else {
					uriList.set(uriList.size()-1, null);
				}
				adapter.notifyDataSetChanged();
			}else {
				logger.log(getResources().getString(R.string.unsave_pic));
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver created in initUploadReceiver.
		if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
        }
		super.onDestroy();
	}

	private void initTopBar() {
        titleView = (TextView) findViewById(R.id.top_bar_text_title);
        titleView.setText(R.string.find_publish_words);
        rightButton = (Button)findViewById(R.id.top_bar_bt_r);
        rightButton.setText(R.string.find_publish);
        rightButton.setVisibility(LinearLayout.VISIBLE);
        rightButton.setOnClickListener(this);
        backView = (LinearLayout) findViewById(R.id.top_bar_bt_back);
        backView.setOnClickListener(new FinishClickListener(this));
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_r:
			// The text is trimmed, so input of only spaces counts as empty and shows the prompt
			// instead of publishing.
			content = contentEdit.getText().toString().trim();
			if (content.length() == 0) {
				showConfirmDialog(getResources().getString(R.string.input_data), null, new ConfirmDismissListener(this), null);
				break;
			}
			scope = 0;
			if(scopeBox4.isChecked())
				scope |= 4;
			if(scopeBox2.isChecked())
				scope |= 2;
			if(scopeBox1.isChecked())
				scope |= 1;
			// picCount is recounted on every click so it matches uriList at the moment tokens are
			// requested, which the token handler relies on when it checks the list sizes.
			picCount = 0;
			for (String uri : (ArrayList<String>) uriList) {
				if(uri!=null){
					picCount++;
				}
	       }
				
			// Only requests tokens; publishing continues when the token result arrives in
			// onCodeChanged.
			controller.requestUploadPicToken(picCount);
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Shows one cell per uriList entry: a photo for a path and the add drawable for null. It holds
	 * the activity's own list, so changes made there appear after notifyDataSetChanged.
	 */
	class GroupImageAdapter extends BaseAdapter{
		GroupNewPublishActivity outer = GroupNewPublishActivity.this;
		Context context;
		List uriList;
		int count;
		ImageUtils imageLoader;
		public GroupImageAdapter(Context context,List uriList) {
			this.context = context;
			this.uriList = uriList;
			this.count = getCount();
			imageLoader = new ImageUtils(context);
		}
		@Override
		public int getCount() {
			return uriList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the entry; code that needs the path reads uriList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String uri = (String) uriList.get(position);
			logger.log(""+position+"位置对应的uri"+uri);
			ViewHolder holder;
			if (convertView==null) {
				holder = new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_gv_group_publish2, null);
				holder.imageView=(ImageView)convertView.findViewById(R.id.public_group_iv_addimg);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Cell height is the screen width minus 10 dp of spacing per column, divided by
			// columnCount: if dipToPx gives 30 pixels, a 1080-pixel screen yields (1080 - 120) / 4
			// = 240.
			int width = (screenWidth-DateUtils.dipToPx(context, 10)*columnCount)/columnCount;
			if(uri!=null){
				// The path is set as the view's tag before loading; a soft-cache hit shows the
				// bitmap at once, while a miss goes through imageLoader.display with an
				// ImageLoadCallback.
				holder.imageView.setTag(uri);
				if (ImageUtils.softCache.get(uri) == null) {
					imageLoader.display(holder.imageView, new ImageLoadCallback(this, uri), true, uri);
				}else{
					holder.imageView.setImageBitmap((Bitmap) ((SoftReference) ImageUtils.softCache.get(uri)).get());
				}
			}else {
				// Clearing the bitmap first matters for recycled cells that last showed a photo.
				holder.imageView.setImageBitmap(null);
				holder.imageView.setImageResource(R.drawable.add);
			}
			android.widget.RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);//这里改变了gv_addimg的显示的大小
			holder.imageView.setLayoutParams(param);
			return convertView;
		}
		class ViewHolder{
			public ImageView imageView;
		}
		
		
	}
	
	
}
