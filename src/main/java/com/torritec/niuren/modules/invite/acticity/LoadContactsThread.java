/*
 * Background job that reads contacts through the activity's loader, sorts them with
 * ContactComparator, and sends an empty message so RefreshHandler displays the result.
 */
package com.torritec.niuren.modules.invite.acticity;

import java.util.Collections;

class LoadContactsThread extends Thread {

	final InviteFriendActivity activity;

	LoadContactsThread(InviteFriendActivity pActivity) {
		this.activity = pActivity;
	}

	public void run() {
		// 获取数据
		activity.contacts = activity.contactLoader.loadContacts();
		// 排序
		Collections.sort(activity.contacts, activity.new ContactComparator());
		activity.handler.sendEmptyMessage(0);
	}
}
