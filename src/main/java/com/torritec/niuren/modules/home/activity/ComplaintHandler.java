package com.torritec.niuren.modules.home.activity;

import android.os.Handler;

/**
 * The report screen's handler, bound to the main thread.
 */
class ComplaintHandler extends Handler {
	final ComplaintActivity activity;

	/**
	 * Must be built on the main thread, since a Handler made without a Looper takes the current
	 * thread's.
	 */
	ComplaintHandler(ComplaintActivity activity) {
		this.activity = activity;
	}
}
