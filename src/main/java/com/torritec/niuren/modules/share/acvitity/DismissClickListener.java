/*
 * Dialog button listener that only closes the dialog it belongs to; ItemActivity uses it for the
 * pay dialog's cancel button.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

/**
 * 操作dialog消失监听事件
 */


class DismissClickListener implements DialogInterface.OnClickListener {
    final ItemActivity activity;
    DismissClickListener(ItemActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
