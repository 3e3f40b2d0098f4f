package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;
import android.view.View;

import com.torritec.niuren.common.model.LineupMember;

/**
 * A tap on a lineup member whose view is not bought yet asks for the pay password with the price;
 * OK buys the view of that member (1106), whose reply closes the dialog and reloads the profile.
 */
class LineupClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final FriendProfileActivity.LineupAdapter adapter;
	final int slot;
	final int page;
	FriendProfileActivity activity;

	LineupClickListener(FriendProfileActivity.LineupAdapter adapter, int slot, int page) {
		this.adapter = adapter;
		this.slot = slot;
		this.page = page;
	}

	LineupMember member() {
		// members holds five per page, so slot 2 on page 1 is index 7.
		return (LineupMember) adapter.members.get(page * 5 + slot);
	}

	@Override
	public void onClick(View v) {
		// Kept from the tap and read later by the dialog callback.
		activity = (FriendProfileActivity) v.getContext();
		// Price is in cents and String.valueOf keeps one decimal at least: 1200 shows as ￥12.0,
		// 1250 as ￥12.5.
		activity.showAlertDialog(member().getName(), "￥" + String.valueOf((double) member().getPrice() / 100.00), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.profileLoader.buyLineupView(activity.dialogBuilder.getInputText(), adapter.friendUin, member().getUin());
	}
}
