/*
 * Opens the group feed screen from the discover tab and clears App's new-group flag, so the next
 * onCreateView hides the dot. The dot on screen is not touched here.
 */
package com.torritec.niuren.modules.find.fragment;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.base.App;
import com.torritec.niuren.modules.find.activity.GroupNewActivity;

class GroupNewClickListener implements View.OnClickListener {
	final FindFragment fragment;

	GroupNewClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 进入圈子动态
		Intent iGroupNew = new Intent(fragment.getActivity(),
				GroupNewActivity.class);
		fragment.startActivity(iGroupNew);
		App.getInstance().setHasNewGroup(false);
	}

}
