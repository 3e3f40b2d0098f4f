package com.torritec.niuren.modules.home.activity;

import android.view.ViewTreeObserver;

/**
 * Lets every frame of the input box draw.
 */
class InputPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final CommunicationActivity activity;

	InputPreDrawListener(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		// Returning true lets the pending draw go ahead; false would cancel this frame.
		return true;
	}
}
