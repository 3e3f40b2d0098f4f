/*
 * Dialog button handler for the detail screen that only dismisses the dialog, whichever button was
 * pressed.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;

class GroupNewDetailDismissListener implements DialogInterface.OnClickListener {
	final GroupNewDetailAc detailActivity;

	GroupNewDetailDismissListener(GroupNewDetailAc activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
