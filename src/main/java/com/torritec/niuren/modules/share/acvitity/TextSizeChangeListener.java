/*
 * Scales the web view's text by the checked radio button: normal, larger and largest map to scale
 * 1, 2 and 3, and any other id leaves the scale unchanged.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.widget.RadioGroup;

import com.torritec.niuren.R;

class TextSizeChangeListener implements RadioGroup.OnCheckedChangeListener {

	TextSizeChangeListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.item_tsize_normal:
			this.activity.webView.setScaleXY(1);
			break;
		case R.id.item_tsize_largre:
			this.activity.webView.setScaleXY(2);
			break;
		case R.id.item_tsize_largrest:
			this.activity.webView.setScaleXY(3);
			break;
		}
	}

	final ItemActivity activity;
}
