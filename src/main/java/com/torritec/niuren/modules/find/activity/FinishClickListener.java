/*
 * Closes the publish screen by finishing its activity.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final GroupNewPublishActivity publishActivity;

	FinishClickListener(GroupNewPublishActivity activity) {
		this.publishActivity = activity;
	}

	@Override
	public void onClick(View v) {
		publishActivity.finish();
	}

}
