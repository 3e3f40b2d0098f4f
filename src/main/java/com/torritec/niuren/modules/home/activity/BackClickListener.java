package com.torritec.niuren.modules.home.activity;

import android.view.View;

/**
 * Closes the chat when the top bar back button is tapped.
 */
class BackClickListener implements View.OnClickListener {
	final CommunicationActivity activity;

	BackClickListener(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// isActive is cleared before finish(), which only schedules the close and returns at once.
		activity.isActive = false;
		activity.finish();
	}
}
