/*
 * Passes list item clicks to the owner's callback only while no action buttons are revealed. It
 * reports the touchPosition saved on ACTION_DOWN, not the clicked position.
 */
package com.torritec.niuren.common.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final SwipeDeleteListener owner;

	ItemClickListener(SwipeDeleteListener owner) {this.owner = owner;}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(!owner.revealed)
			owner.callback.onItemClick(owner.touchPosition);
	}
}
