/*
 * Switches MsgBoxActivity between its conversation and system tabs. It reloads the chosen list
 * from the activity's store, swaps which ListView is visible and records the choice in
 * showingSystem.
 */
package com.torritec.niuren.modules.msgbox.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.torritec.niuren.R;

import java.util.List;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final MsgBoxActivity activity;

	CheckedChangeListener(MsgBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the conversation button is treated as the system tab.
		if (checkedId == R.id.box_rb_comm) {
			activity.showingSystem = false;
			List list = activity.msgModel.listUserMsgBoxes();
			activity.showCommList(list);

			activity.commList.setVisibility(View.VISIBLE);
			activity.sysList.setVisibility(View.GONE);
		} else {
			activity.showingSystem = true;
			List list = activity.msgModel.listSysMsgBoxes();
			activity.showSysList(list);

			activity.commList.setVisibility(View.GONE);
			activity.sysList.setVisibility(View.VISIBLE);

			// send the broadcast to remove the tips
			activity.clearSysTips();
			Intent i = new Intent("com.torritec.niuren.broadcast.action.message.read");

			// MsgReceiverCallback reads this key on the read action and clears hasNew for the
			// conversations that match it.
			i.putExtra("key_message_contactuin",
					10000L);
			activity.sendBroadcast(i);
		}
	}

}
