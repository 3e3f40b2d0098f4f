/*
 * Keeps the discover tab's new-post dot in step with broadcasts. The publish-from-others action
 * shows it, the read action hides it, and any other action leaves it alone.
 */
package com.torritec.niuren.modules.find.fragment;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.R;
import com.torritec.niuren.broadcast.BaseReceiver;

class FindTipsReceiver implements BaseReceiver.ReceiverCallback {
	final FindFragment fragment;

	FindTipsReceiver(FindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Intent intent) {
		if (intent.getAction().equals(
				"com.torritec.niuren.broadcast.action.groupnew.fromother.publish")) {
			// Relies on the fragment's rootView, which is assigned before this callback is
			// registered.
			fragment.rootView.findViewById(R.id.iv_right_tips).setVisibility(View.VISIBLE);
		}
		else if (intent.getAction().equals(
				"com.torritec.niuren.broadcast.action.groupnew.fromother.readed")) {
			fragment.rootView.findViewById(R.id.iv_right_tips).setVisibility(View.GONE);
		}
		
	}
}
