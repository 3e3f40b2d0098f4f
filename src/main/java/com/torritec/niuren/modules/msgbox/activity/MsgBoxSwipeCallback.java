package com.torritec.niuren.modules.msgbox.activity;

import android.content.Intent;
import android.widget.ListView;

import com.torritec.niuren.base.App;
import com.torritec.niuren.common.ui.SwipeDeleteListener;
import com.torritec.niuren.dao.MessageHistory;
import com.torritec.niuren.modules.home.activity.CommunicationActivity;
import com.torritec.niuren.modules.msgbox.vo.MsgBoxVo;

import java.util.List;

class MsgBoxSwipeCallback implements SwipeDeleteListener.SwipeCallback {
	
	final MsgBoxActivity activity;
	
	MsgBoxSwipeCallback(MsgBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirstAction(int position) {

	}

	@Override
	public void onSecondAction(int position) {

	}

	/**
	 * Positions arrive highest first, so removing one does not shift the indexes of the rest still
	 * to delete.
	 */
	@Override
	public void onDismiss(ListView listView,
			int[] reverseSortedPositions) {
		for (int position : reverseSortedPositions) {
			MsgBoxVo msg = (MsgBoxVo) activity.commMsgs.get(position);
			activity.commMsgs.remove(position);
			activity.commAdapter.notifyDataSetChanged();

			// A row swiped on the system list is looked up by its index in a fresh query of system
			// messages and that one record is deleted; a conversation row deletes all chat history
			// between the contact and the logged-in user, even if the tab changed meanwhile.
			if (listView == activity.sysList) {
				MessageHistory sysMessage = (MessageHistory) activity.msgModel.querySysMessages().get(
						position);
				activity.msgModel.deleteMessage(sysMessage.getId());
			} else {
				List histories = activity.msgModel.queryChatHistory(msg.getUin(), App.getInstance()
						.getCurrentUser().getUin());
				activity.msgModel.deleteMessages(histories);
			}

		}
	}

	@Override
	public void onThirdAction(int position) {

	}

	/**
	 * Opens the chat screen for the tapped conversation, passing its uin, nickname and head
	 * picture.
	 */
	@Override
	public void onItemClick(int position) {
		MsgBoxVo msg = (MsgBoxVo) activity.commMsgs.get(position);

		Intent i = new Intent(activity, CommunicationActivity.class);
		i.putExtra("contactUin", msg.getUin());
		i.putExtra("contactNickname", msg.getNickname());
		i.putExtra("contactPicUrl", msg.getHeadPic());
		activity.startActivity(i);
	}

}
