package com.torritec.niuren.common.ui.picture.more;

import android.view.View;

class SelectionDoneListener implements View.OnClickListener
{
	final ImgsActivity activity;

	SelectionDoneListener(ImgsActivity imgsActivity)
	{
		// Holds the activity whose selection a tap will return.
		activity = imgsActivity;
	}

	@Override
	public void onClick(View view)
	{
		// Finishes ImgsActivity with RESULT_OK even if nothing is checked.
		activity.finishSelection();
	}
}
