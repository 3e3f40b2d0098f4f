package com.torritec.niuren.modules.home.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torritec.niuren.R;

/**
 * A tap on a reason selects it, or unselects it when it was selected, and shows or hides the
 * row's check mark to match.
 */
class ComplaintItemClickListener implements AdapterView.OnItemClickListener {
	final ComplaintActivity activity;

	ComplaintItemClickListener(ComplaintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes reasonItems directly, so the list must show the reasons in that same
		// order.
		String reason = activity.reasonItems[position];
		View checked = view.findViewById(R.id.checked);
		// selectedReasons matches by reason text, so two identical reason strings would toggle
		// together.
		if (activity.selectedReasons.contains(reason)) {
			activity.selectedReasons.remove(reason);
			checked.setVisibility(View.INVISIBLE);
		} else {
			activity.selectedReasons.add(reason);
			checked.setVisibility(View.VISIBLE);
		}
	}
}
