/*
 * Backs a dismissible overlay: any click removes the stored layout from the stored parent,
 * whichever view was clicked.
 */
package com.torritec.niuren.common.image;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Removes the given layout from its parent view when clicked.
 */
class RemoveViewClickListener implements View.OnClickListener {
	private final View parentView;
	private final LinearLayout layout;

	RemoveViewClickListener(final View parentView, final LinearLayout layout) {
		this.parentView = parentView;
		this.layout = layout;
	}

	/**
	 * parentView must be a ViewGroup, or the click throws ClassCastException.
	 */
	@Override
	public void onClick(final View view) {
		((ViewGroup) parentView).removeView(layout);
	}
}
