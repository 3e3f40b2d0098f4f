/*
 * Closes MsgBoxActivity when the back area of the top bar, which initTopBar wires up, is tapped.
 */
package com.torritec.niuren.modules.msgbox.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MsgBoxActivity activity;
	
	BackClickListener(MsgBoxActivity activity) {
		this.activity = activity;
	}

	 @Override  
     public void onClick(View v) {  
         activity.finish();  
     }  
}
