/*
 * Opens MyItemActivity from the discover tab when the items row is tapped.
 */
package com.torritec.niuren.modules.find.fragment;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.modules.find.activity.MyItemActivity;

class MyItemClickListener implements View.OnClickListener {
	final FindFragment fragment;

	MyItemClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 进入我的物品
		Intent iMyItem = new Intent(fragment.getActivity(),
				MyItemActivity.class);
		fragment.startActivity(iMyItem);
	}

}
