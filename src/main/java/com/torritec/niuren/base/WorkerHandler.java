package com.torritec.niuren.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler {
	WorkerHandler(Looper looper) {
		super(looper);
	}

	/**
	 * Messages are ignored, but Runnables posted here still run on the worker thread.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
