/*
 * Runs a one-to-one chat screen with a single contact, showing the stored history between that
 * contact and the current user and sending new text or image messages. Outgoing messages are added
 * to the shared messages list (status 10), saved to MessageHistoryStore and sent through
 * ChatModel. The send reply, notification 1201, moves a message to 11 or 12 by client id. Images
 * travel a longer path: chooser, local compressed copy, upload-token request, then notification
 * 1203, which renames the copy and starts FileUploadService. The messages list is shared by the
 * adapter, the send path and the status updaters.
 */
package com.torritec.niuren.modules.home.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.broadcast.FileUploadReceiver;
import com.torritec.niuren.broadcast.MessageReceiver;
import com.torritec.niuren.common.model.ChatMessage;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.FileIntentFactory;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.home.adapter.MessageAdapter;
import com.torritec.niuren.modules.home.request.ChatModel;
import com.torritec.niuren.modules.home.request.ChatResult;
import com.torritec.niuren.modules.home.data.MessageHistoryStore;
import com.torritec.niuren.modules.my.model.UploadTokenResponse;
import com.torritec.niuren.service.FileUploadService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class CommunicationActivity extends BaseActivity implements View.OnClickListener {

	TextView titleText;
	LinearLayout backButton;
	ImageView rightImage;

	RelativeLayout sendLayout;
	Bitmap avatarBitmap;

	MessageAdapter messageAdapter;

	int retryCount = 0;
	/**
	 * Set true in onCreate and onResume, false in onPause and onStop, and when leaving through the
	 * back or profile buttons.
	 */
	Boolean isActive = false;
	ListView messageList;
	EditText inputEdit;
	Button sendButton;
	ImageView addImageButton;

	/**
	 * Raw list of ChatMessage, oldest first; the adapter draws this same instance, so changes made
	 * in place need notifyDataSetChanged.
	 */
	List messages;
	/**
	 * Falls back to 0 when the starting intent carries no "contactUin" extra.
	 */
	long contactUin;
	ChatModel chatModel;
	MessageReceiver messageReceiver;
	FileUploadReceiver fileUploadReceiver;
	MessageHistoryStore historyStore;

	private String contactNickname;
	private String contactAvatarUrl;
	/**
	 * A value of 2 or more shows the call button; initMessageList may raise it from the newest
	 * stored message.
	 */
	private int contactCerType;
	private String contactMobile;

	/**
	 * Path of the compressed copy saved in onActivityResult; onCodeChanged repoints it to the
	 * renamed file before handing it to the upload service.
	 */
	private String localImagePath;
	/**
	 * First picture key from the token reply; sendMessage uses it as message content while it is
	 * non-null.
	 */
	private String remoteFileKey;
	private Uri imageUri;
	/**
	 * Milliseconds when the picked image was saved; used in the cached file name and as the image
	 * message's send time.
	 */
	long uploadTime;
	private ImageView callButton;
	ImageLoader imageLoader = new ImageLoader(2);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		chatModel = new ChatModel();
		historyStore = new MessageHistoryStore();
		setContentView(R.layout.activity_communication);
		// The activity must observe the model before any request, or the 1201 and 1203 replies
		// would not reach it.
		chatModel.addObserver(this);

		Intent intent = getIntent();
		contactUin = intent.getLongExtra("contactUin", 0);
		contactNickname = intent.getStringExtra("contactNickname");
		contactAvatarUrl = intent.getStringExtra("contactPicUrl");
		contactCerType = intent.getIntExtra("contactCerType", 0);
		contactMobile = intent.getStringExtra("contactMobile");
		initTitleBar();
		initInputViews();
		initMessageList();
		initReceivers();
		// Scrolls to the newest message; initMessageList has to run first because it fills
		// messages.
		messageList.setSelection(messages.size() - 1);
		isActive = true;
	}

	@Override
	public void onBundleReceived(Bundle b) {
		super.onBundleReceived(b);
		switch (b.getInt("notificationId")) {
		case 1201:
			ChatResult result = chatModel.getSendResponse();
			// A code of 0 means the server accepted the message; the in-memory row and the stored
			// record are both matched by client id.
			if (result.code == 0) {
				markMessageSent(chatModel.getSendResponse().getClientId());
				messageAdapter.notifyDataSetChanged();
				historyStore.markSendSuccess(
						App.getInstance().getCurrentUser().getUin().longValue(), result.getClientId(),
						result.getServerId());
				messageList.setSelection(messages.size() - 1);
			} else {
				// On refusal the ids come back as strings in the bundle and are parsed to long, so
				// a non-numeric value throws NumberFormatException.
				String fromUin = b.getString("from");
				String toUin = b.getString("to");
				String clientId = b.getString("clientId");
				historyStore.markSendFailed(Long.valueOf(fromUin).longValue(),
						Long.valueOf(toUin).longValue(),
						Long.valueOf(clientId).longValue());
				markMessageFailed(Long.valueOf(clientId));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCodeChanged(int notificationId) {
		super.onCodeChanged(notificationId);
		switch (notificationId) {
		case 1203:
			UploadTokenResponse uploadTokenResult = chatModel.getUploadTokenResponse();
			if (uploadTokenResult.code == 0) {
				// Only the first entry of each reply list is used, since one image is uploaded at
				// a time.
				remoteFileKey = (String) uploadTokenResult.getPicUrls().get(0);
				File localFile = new File(localImagePath);
				if (localFile.exists()) {
					// 以服务器返回的文件名重命名本地图片
					String filePathWithoutName = localImagePath.substring(0,
							localImagePath.lastIndexOf("/"));
					// Example: with localImagePath "/c/42_CommMessage_1000.png" and key
					// "chat/ab.jpg", fileName is "ab.data" and the new path is "/c/ab.data".
					String fileName = remoteFileKey.substring(
							remoteFileKey.lastIndexOf("/") + 1).replace(
							".jpg", ".data");
					localImagePath = filePathWithoutName + File.separator
							+ fileName;
					// localImagePath already holds the new name, so the service receives that path
					// whatever renameTo returns.
					localFile.renameTo(new File(localImagePath));
					logger.debug("文件的路径为：" + localFile.getAbsolutePath());
				}
				logger.debug("获取token成功！将上传文件到七牛服务器！！");
				// The upload itself runs in FileUploadService with the token and key from the
				// reply.
				Intent serviceIntent = new Intent(this,
						FileUploadService.class);
				serviceIntent.putExtra("errCode", uploadTokenResult.code);
				serviceIntent.putExtra("errMsg", uploadTokenResult.message);
				serviceIntent.putExtra("uploadToken", (String) uploadTokenResult
						.getUploadTokens().get(0));
				serviceIntent.putExtra("key", (String) uploadTokenResult.getKeys().get(0));
				if (localImagePath != null) {
					serviceIntent.putExtra("filePath", localImagePath);
				}
				startService(serviceIntent);
			} else {
				showAlertToast(1000,
						getResources().getString(R.string.upload_work_fail)
								+ uploadTokenResult.message);
			}
			break;
		default:
			break;
		}
	}

	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(contactNickname);
		rightImage = (ImageView) findViewById(R.id.top_bar_img_r);
		rightImage.setImageResource(R.drawable.main_bottom_me);
		rightImage.setVisibility(View.VISIBLE);
		// A non-null return is a bitmap available at once; it is shown immediately and kept in
		// avatarBitmap.
		Bitmap cacheImage = imageLoader
				.loadBitmap(contactAvatarUrl, rightImage, this,
						new AvatarLoadCallback(this));
		if (cacheImage != null) {
			avatarBitmap = cacheImage;
			rightImage.setImageBitmap(cacheImage);
		}
		rightImage.setOnClickListener(this);
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	private void initInputViews() {
		sendButton = (Button) findViewById(R.id.send_btn_message);
		addImageButton = (ImageView) findViewById(R.id.send_btn_addimg);
		sendLayout = (RelativeLayout) findViewById(R.id.com_rela_send);
		messageList = (ListView) findViewById(R.id.comm_listView);
		callButton = (ImageView) findViewById(R.id.com_btn_call);
		callButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.com_edit);
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		messageList.setOnItemClickListener(new ListItemClickListener(this));
		// This first layout uses the certification type from the intent; initMessageList may call
		// it again with a higher value from history.
		updateCallLayout();
		inputEdit.getViewTreeObserver().addOnPreDrawListener(
				new InputPreDrawListener(this));
		sendButton.setOnClickListener(this);
		addImageButton.setOnClickListener(this);
	}

	private void initMessageList() {
		// Loads the stored conversation between this contact and the current user.
		messages = historyStore
				.listChatMessages(contactUin, App.getInstance().getCurrentUser()
						.getUin().longValue());
		historyStore.markMessagesRead(contactUin, App.getInstance()
				.getCurrentUser().getUin().longValue());
		if (messages != null && messages.size() > 0) {
			// The newest message's certification type replaces the intent value only when it is 2
			// or above, so the call button can appear but is never hidden here.
			if (((ChatMessage) messages.get(messages.size() - 1)).getCerType() >= 2) {
				this.contactCerType = ((ChatMessage) messages.get(messages
						.size() - 1)).getCerType();
				updateCallLayout();
			}
		} else {
			// With no history the keyboard focus goes straight to the input box.
			inputEdit.setFocusable(true);
			inputEdit.setFocusableInTouchMode(true);
			inputEdit.requestFocus();
		}
		messageAdapter = new MessageAdapter(this, messages,
				messageList);
		messageAdapter.setHandler(uiHandler);
		messageList.setAdapter(messageAdapter);
		// Announces that this contact's messages were read, carrying the uin under
		// "key_message_contactuin".
		Intent broadcastIntent = new Intent(
				"com.torritec.niuren.broadcast.action.message.read");
		broadcastIntent.putExtra("key_message_contactuin", contactUin);
		sendBroadcast(broadcastIntent);
	}

	/**
	 * With a call button, call and send share the row at weights 1.8 and 1.5; without it, the send
	 * area takes weight 2.0. Both cases keep 15dp left and 10dp right margins.
	 */
	private void updateCallLayout() {
		if (contactCerType >= 2) {
			callButton.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams callParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			callParams.weight = 1.8f;
			callButton.setLayoutParams(callParams);
			LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			sendParams.weight = 1.5f;
			sendParams.setMargins(DateUtils.dipToPx(this, 15.0f), 0,
					DateUtils.dipToPx(this, 10.0f), 0);
			sendLayout.setLayoutParams(sendParams);
		} else {
			callButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			sendParams.weight = 2.0f;
			sendParams.setMargins(DateUtils.dipToPx(this, 15.0f), 0,
					DateUtils.dipToPx(this, 10.0f), 0);
			sendLayout.setLayoutParams(sendParams);
		}
	}

	/**
	 * Both receivers are unregistered in onDestroy.
	 */
	private void initReceivers() {
		messageReceiver = new MessageReceiver(this);
		messageReceiver.setListener(new MessageReceiverCallback(this));
		fileUploadReceiver = new FileUploadReceiver(this);
		fileUploadReceiver.setListener(new FileUploadCallback(this));
	}

	@Override
	protected void onStop() {
		isActive = false;
		super.onStop();
	}

	@Override
	protected void onPause() {
		isActive = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		isActive = true;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			isActive = false;
			finish();
			break;
		case R.id.top_bar_img_r:
			isActive = false;
			Intent i = new Intent(this, FriendProfileActivity.class);
			i.putExtra("isBack", 100);
			i.putExtra("contactUin", contactUin);
			startActivity(i);
			break;
		case R.id.com_btn_call:
			// Prefers the mobile from the intent and falls back to the mobile stored on the newest
			// message from the contact; with neither, nothing is dialed.
			String contactCallNum = null;
			if (contactMobile != null && contactMobile.length() > 0) {
				contactCallNum = contactMobile;
			} else {
				for (int n = messages.size() - 1; n >= 0 && contactCallNum == null; n--) {
					if (((ChatMessage) messages.get(n)).getFrom() == contactUin) {
						contactCallNum = ((ChatMessage) messages.get(n)).getMobile();
					}
				}
			}
			if (contactCallNum != null && contactCallNum.length() > 0) {
				// ACTION_CALL dials directly rather than opening the dialer, which requires the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + contactCallNum));
				startActivity(intent);
			}
			break;
		case R.id.send_btn_message:
			sendMessage();
			break;
		case R.id.send_btn_addimg:
			pickImage();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the chooser from pickImage.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			imageUri = data.getData();
			logger.debug("选择的图片的uri：" + imageUri.toString());
			InputStream is = null;
			try {
				is = CommunicationActivity.this.getContentResolver()
						.openInputStream(imageUri);
				// The decoded image is compressed before saving, so the uploaded file is the
				// compressed copy, not the original.
				Bitmap localImage = ImageUtils
						.compressForDisplay(BitmapFactory.decodeStream(is));
				uploadTime = System.currentTimeMillis();
				// Example: contactUin 42 and uploadTime 1000 give the name "42_CommMessage_1000".
				localImagePath = ImageUtils
						.cacheAvatar("" + contactUin + "_CommMessage_" + uploadTime, this,
								localImage);
				logger.debug("选择的图片本地保存的地址：" + localImagePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Returning here skips the token request and progress dialog, so nothing is
				// uploaded.
				return;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The token is requested only once the image is saved; the reply arrives in
			// onCodeChanged as 1203.
			chatModel.requestUploadToken();
			// The adapter can close this dialog by posting what 1 to uiHandler.
			showProgress(this, getResources().getString(R.string.loarding),
					true);
		}
	}

	private void pickImage() {
		Intent intent = FileIntentFactory.createFileChooserIntent();
		try {
			startActivityForResult(
					Intent.createChooser(intent, "Select a File to Upload"), 1);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "Please install a File Manager.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds one message from whichever control is visible: the image key when the add-image
	 * button shows, then text, which replaces both the content and the send time when the send
	 * button shows and the input is not blank. Example: blank input with a key set keeps the key
	 * as content but takes clientId as send time.
	 */
	final void sendMessage() {
		ChatMessage cm = new ChatMessage();
		// Client id is the current time in milliseconds; replies and failures find the row by this
		// value.
		long clientId = System.currentTimeMillis();
		cm.setFrom(App.getInstance().getCurrentUser().getUin().longValue());
		cm.setFromNickname(App.getInstance().getCurrentUser().getNickname());
		cm.setFromHeadPic(App.getInstance().getCurrentUser().getPicUrl());
		cm.setTo(contactUin);
		cm.setToNickname(contactNickname);
		cm.setToHeadPic(contactAvatarUrl);
		if ((addImageButton.getVisibility() == View.VISIBLE)
				&& (remoteFileKey != null)) {
			cm.setContent(remoteFileKey);
			cm.setSendTime(uploadTime);
		}
		if (sendButton.getVisibility() == View.VISIBLE) {
			cm.setSendTime(clientId);
			if ((!StringUtil.isEmpty(inputEdit.getText().toString()))
					&& (!inputEdit.getText().toString()
							.trim().equals(""))) {
				cm.setContent(inputEdit.getText().toString());
			}
		}
		cm.setClientId(clientId);
		// 状态：10 发送中，11 发送成功，12 发送失败
		cm.setStatus(10);
		// Copies the certification type of the newest message, falling back to the intent value on
		// an empty list.
		if (messages != null && messages.size() > 0) {
			cm.setCerType(((ChatMessage) messages.get(messages.size() - 1))
					.getCerType());
		} else {
			cm.setCerType(contactCerType);
		}
		cm.setMobile(contactMobile);
		// Shown locally in state 10 and stored before the network send; onBundleReceived later moves
		// it to 11 or 12.
		messages.add(cm);
		messageAdapter.notifyDataSetChanged();
		inputEdit.setText("");
		messageList.setSelection(messages.size() - 1);
		// Stored before the network send, so a failure reply always has a record to mark.
		historyStore.saveSentMessage(cm);
		chatModel.sendMessage(cm.getFrom(), cm.getTo(), clientId,
				cm.getContent());
	}

	@Override
	protected void onDestroy() {
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
		if (fileUploadReceiver != null) {
			unregisterReceiver(fileUploadReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Only the first row with this client id changes; the caller refreshes the adapter.
	 */
	private void markMessageSent(long clientId) {
		Iterator iterator = this.messages.iterator();
		while (iterator.hasNext()) {
			ChatMessage message = (ChatMessage) iterator.next();
			if (message.getClientId() == clientId) {
				message.setStatus(11);
				break;
			}
		}
	}

	/**
	 * Unlike markMessageSent, this refreshes the adapter itself.
	 */
	private void markMessageFailed(long clientId) {
		for (int i = 0; i < messages.size(); i++) {
			ChatMessage message = (ChatMessage) messages.get(i);
			if (message.getClientId() == clientId) {
				message.setStatus(12);
				break;
			}
		}
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * A send that got no reply at all (1201 without network) is marked failed like a refused one.
	 */
	@Override
	protected void handleNetworkError(int router) {
		super.handleNetworkError(router);
		if (router == 1201) {
			// Every message still at status 10 is marked failed, not only the newest one.
			for (int i = 0; i < messages.size(); i++) {
				ChatMessage message = (ChatMessage) messages.get(i);
				if (message.getStatus() == 10) {
					historyStore.markSendFailed(message.getFrom(), message.getTo(), message.getClientId());
					markMessageFailed(message.getClientId());
				}
			}
		}
	}

	/**
	 * Handed to the adapter in initMessageList so list rows can post back to the activity.
	 */
	public CommunicationActivity.UiMessageHandler uiHandler = new CommunicationActivity.UiMessageHandler();

	class UiMessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				logger.debug("即将让对话框消失");
				dismissProgress();
				break;
			// Resizes the image view tagged with imgUrl to 130dp wide and the reported outHeight.
			case 2:
				Bundle b = msg.getData();
				int height = b.getInt("outHeight");
				String imgUrl = b.getString("imgUrl");
				logger.debug("outHeight:" + height);
				// findViewWithTag returns null when the row has scrolled out; that row is left as it is.
				ImageView reSetView = (ImageView) messageList
						.findViewWithTag(imgUrl);
				if (reSetView != null) reSetView.setLayoutParams(new RelativeLayout.LayoutParams(
						DateUtils.dipToPx(CommunicationActivity.this,
								130.0f), height));
				break;
			}
			super.handleMessage(msg);
		}
	}

}
