/*
 * Closes the result list when the top bar's back button is tapped, returning to the previous
 * screen.
 */
package com.torritec.niuren.modules.search.activity;

import android.view.View;

class ResultBackListener implements View.OnClickListener {
	final SearchResultActivity activity;

	ResultBackListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
