/*
 * Lets the user report a work, a user or a private message, chosen by the intent's complaintType.
 * loadReasons turns the matching string array into list rows, and selectedReasons holds the picked
 * ones. Send builds one text line with the type, id, reasons and reported content, files it with
 * the feedback SDK under the current user's uin, starts a sync and closes the screen.
 */
package com.torritec.niuren.modules.home.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintActivity extends BaseActivity implements
		View.OnClickListener {

	// 界面
	TextView titleText = null;
	LinearLayout backButton = null;
	Button sendButton = null;
	ImageView iconView = null;

	// 从上游页面传过来的参数
	private int complaintType = 0;
	private String complaintId = null;
	private String complaintContent = null;

	// 列表
	ListView reasonList = null;
	/**
	 * complaintType must be 1, 2 or 3; any other value leaves this null when loadReasons loops
	 * over it.
	 */
	String[] reasonItems;
	/**
	 * One map per reason with key "name", which initListView binds to R.id.content.
	 */
	List reasonData = new ArrayList();
	/**
	 * Send refuses to submit while this list is empty.
	 */
	List selectedReasons = new ArrayList();

	Handler handler = new ComplaintHandler(this);

	// 初始化标题栏
	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.home_repoart);
		sendButton = (Button) findViewById(R.id.top_bar_bt_r);
		sendButton.setText(R.string.send);
		sendButton.setOnClickListener(this);
		sendButton.setVisibility(View.VISIBLE);
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		loadReasons();
		initTitleBar();
		initListView();
	}

	private void loadReasons() {
		Resources res = getResources();
		Intent intent = getIntent();
		this.complaintType = intent.getIntExtra("complaintType", 0);
		this.complaintId = intent.getStringExtra("complaintId");
		this.complaintContent = intent.getStringExtra("complaintContent");
		if (this.complaintType == 1) {
			this.reasonItems = res.getStringArray(R.array.complain_works);
		} else if (this.complaintType == 2) {
			this.reasonItems = res.getStringArray(R.array.complain_persons);
		} else if (this.complaintType == 3) {
			this.reasonItems = res.getStringArray(R.array.complain_siyu);
		}
		for (String r : this.reasonItems) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("name", r);
			this.reasonData.add(item);
		}
	}

	// 初始化列表
	private void initListView() {
		reasonList = (ListView) findViewById(R.id.complaint_list);
		SimpleAdapter adapter = new SimpleAdapter(this, this.reasonData,
				R.layout.item_complaint, new String[] { "name" },
				new int[] { R.id.content });
		reasonList.setAdapter(adapter);
		reasonList.setOnItemClickListener(new ComplaintItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			finish();
			break;
		case R.id.top_bar_bt_r:
			if (this.selectedReasons.size() == 0) {
				showAlertToast(1000, "请选择举报内容!");
			} else {
				// 提交信息到服务器
				FeedbackAgent agent = new FeedbackAgent(this);

				// 1. 记录用户信息
				UserInfo info = agent.getUserInfo();
				if (info == null) {
					info = new UserInfo();
				}

				Map<String, String> userContact = info.getContact();
				if (userContact == null) {
					userContact = new HashMap<String, String>();
				}
				// Adds the uin to any contact entries already stored rather than replacing them.
				userContact.put("uin", "" + app.getCurrentUser().getUin());
				info.setContact(userContact);
				agent.setUserInfo(info);

				// 2.记录反馈内容
				Conversation conversation = agent.getDefaultConversation();
				// A type outside 1 to 3 keeps the empty-bracket prefix.
				String complaintTypeString = "[]其id为：";
				if (this.complaintType == 2) {
					complaintTypeString = "[举报用户]其id为：";
				} else if (this.complaintType == 1) {
					complaintTypeString = "[举报作品]其id为：";
				} else if (this.complaintType == 3) {
					complaintTypeString = "[举报私语]其id为：";
				}
				StringBuffer remarkStr = new StringBuffer(complaintTypeString);
				remarkStr.append(this.complaintId).append("。");
				String reasonList = this.selectedReasons.toString();
				// Removes the brackets from List.toString; ["spam", "abuse"] becomes "spam,
				// abuse".
				String reasonsString = reasonList.substring(1,
						reasonList.length() - 1);
				// Example: type 1, id "7", reason "spam" and content "hi" give
				// "[举报作品]其id为：7。原因：spam。内容：hi".
				remarkStr.append("原因：" + reasonsString).append("。")
						.append("内容：" + this.complaintContent);
				conversation.addUserReply(remarkStr.toString());

				// 3.同步到友盟服务器
				conversation.sync(new ComplaintSyncCallback(this));
				// The screen closes as soon as the sync is started, without waiting for its
				// callback.
				finish();
			}
			break;
		}
	}

}
