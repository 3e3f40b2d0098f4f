/*
 * Shows a message box screen with two tabs, a swipe-to-delete conversation list and a system
 * message list, both filled from a MessageHistoryStore. onCreate sets up the top bar and views
 * before it loads the lists, because loading uses the list views, the radio buttons and the tab
 * group. The helper listener and callback classes read and write the package-private fields and
 * call showCommList, showSysList, clearSysTips and markContactRead, so these fields are their
 * shared state. A badge drawable on the system radio button marks unread system messages and is
 * removed when they are marked read.
 */
package com.torritec.niuren.modules.msgbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.broadcast.MessageReceiver;
import com.torritec.niuren.common.ui.SwipeDeleteListener;
import com.torritec.niuren.modules.home.adapter.MessageAdapter;
import com.torritec.niuren.modules.home.data.MessageHistoryStore;
import com.torritec.niuren.modules.msgbox.adapter.CommMsgAdapter;
import com.torritec.niuren.modules.msgbox.vo.MsgBoxVo;

import java.util.ArrayList;
import java.util.List;

public class MsgBoxActivity extends BaseActivity {

	TextView titleText;
	LinearLayout backLayout;

	ListView commList;
	ListView sysList;

	RadioButton commRadio;
	RadioButton sysRadio;
	RadioGroup tabGroup;

	List commMsgs;
	List sysMsgs;
	CommMsgAdapter commAdapter;
	MessageAdapter sysAdapter;
	
	/**
	 * True while the system tab is selected.
	 */
	Boolean showingSystem = false;

	MessageHistoryStore msgModel;
	MessageReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgbox);
		initTopBar();
		initListViews();
        loadMessages();
        initReceiver();
	}

	private void initTopBar() {
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.mesbox);

		backLayout = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backLayout.setOnClickListener(new BackClickListener(this));
	}
	
	/**
	 * Created with the instance, before onCreate runs, so initListViews can pass it straight to
	 * the swipe listener.
	 */
	SwipeDeleteListener.SwipeCallback swipeCallback = new MsgBoxSwipeCallback(this);

	private void initListViews() {
		commList = (ListView) findViewById(R.id.box_listView);
		sysList = (ListView) findViewById(R.id.sys_msgbox_listView);

		SwipeDeleteListener swipeDeleteListener =
				new SwipeDeleteListener(commList,swipeCallback ,this);
		// Only the conversation list gets this touch listener, set to single-item swipe mode with
		// a localized delete label.
		swipeDeleteListener.swipeMode = SwipeDeleteListener.modeSingle;
		swipeDeleteListener.firstText = getResources().getString(R.string.delete);
		commList.setOnTouchListener(swipeDeleteListener);

		tabGroup = (RadioGroup) findViewById(R.id.box_bottom);
		tabGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));

		commRadio = (RadioButton) findViewById(R.id.box_rb_comm);
		sysRadio = (RadioButton) findViewById(R.id.box_rb_sys);
	}
	
	/**
	 * clear the unread tips in the db
	 */
	final void clearSysTips() {
		// Clears the unread state for contact 10000 under both the current user's uin and 0, then
		// removes the badge icon.
		msgModel.markMessagesRead(10000L, App.getInstance().getCurrentUser().getUin());
		msgModel.markMessagesRead(10000L, 0L);
		sysRadio.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
	}
	
	void showSysList(List list) {
		// sysMsgs must already exist, which loadMessages ensures. The adapter is created on the
		// first call and is only notified after that.
		sysMsgs.clear();
		sysMsgs.addAll(list);
		if (sysAdapter != null) {
			sysAdapter.notifyDataSetChanged();
		} else {
			sysAdapter = new MessageAdapter(this, sysMsgs, sysList);
			// A picture in a system message tells the adapter's handler when it has loaded.
			sysAdapter.setHandler(new Handler());
			
			sysList.setAdapter(sysAdapter);
		}
	}

	/**
	 * Recreates the store and refills both lists in place on each call, so onRestart refreshes the
	 * screen from storage and the adapters keep seeing the same lists.
	 */
	private void loadMessages() {
		if (commMsgs == null) commMsgs = new ArrayList<MsgBoxVo>();
		if (sysMsgs == null) sysMsgs = new ArrayList<>();
		
		msgModel = new MessageHistoryStore();
		List list = msgModel.listUserMsgBoxes();
		showCommList(list);
		
		if (msgModel.hasNewSysMessages()) {
			sysRadio.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tips_icon, 0);
			// If there are unread system messages and no conversations, the screen opens on the
			// system tab and marks those messages read at once.
			if (list == null || list.size() == 0) {
				showSysList(msgModel.listSysMsgBoxes());
				
				commList.setVisibility(View.GONE);
				sysList.setVisibility(View.VISIBLE);
				
				clearSysTips();
				// Checking the tab also fires CheckedChangeListener when the selection actually
				// changes.
				tabGroup.check(R.id.box_rb_sys);
				
				Intent i = new Intent("com.torritec.niuren.broadcast.action.message.read");
				i.putExtra("key_message_contactuin", 10000L);
				sendBroadcast(i);
			}
		} else {
			sysRadio.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			
		}
	}
	
	final void showCommList(List list) {
		commMsgs.clear();
		commMsgs.addAll(list);
		
		if (commAdapter != null) {
			commAdapter.notifyDataSetChanged();
		} else {
			commAdapter = new CommMsgAdapter(this, commMsgs, commList);
			
			commList.setAdapter(commAdapter);
		}
	}
	
	@Override
	protected void onRestart() {
		// Reloads from storage each time the activity comes back from being stopped, before the
		// base restart runs.
		loadMessages();
		super.onRestart();
	}
	
	private void initReceiver() {
		
		receiver = new MessageReceiver(this);
		
		receiver.setListener(new MsgReceiverCallback(this));
	}
	
	/**
	 * Only flips hasNew on matching entries, so the caller must notify commAdapter to redraw.
	 */
	void markContactRead(long contactUin) {
		for (Object o : commMsgs) {
			MsgBoxVo vo = (MsgBoxVo) o;
			if (vo.getUin() == contactUin) {
				vo.setHasNew(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			// Set to null after unregistering, so the null check skips it on any later call.
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}
}
