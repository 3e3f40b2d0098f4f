package com.torritec.niuren.modules.home.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * A tap on the message list hides the soft keyboard.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final CommunicationActivity activity;

	ListItemClickListener(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// inputEdit's token names the window holding the keyboard; flag 0 hides it however it was
		// shown.
		imm.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
	}
}
