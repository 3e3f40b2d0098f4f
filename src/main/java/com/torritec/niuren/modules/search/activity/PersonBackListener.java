/*
 * Closes the search form when the top bar's back button is tapped, returning to the previous
 * screen.
 */
package com.torritec.niuren.modules.search.activity;

import android.view.View;

class PersonBackListener implements View.OnClickListener {
	final SearchPersonActivity activity;

	PersonBackListener(SearchPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
