/*
 * Once an item slides back, deletes every child of the owner's itemView except the last, which
 * drops the action buttons, and then clears revealed.
 */
package com.torritec.niuren.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetAnimationListener extends AnimatorListenerAdapter {
	final SwipeDeleteListener owner; 
	ResetAnimationListener(SwipeDeleteListener owner) { this.owner = owner; }
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// remove detail view
		for (int i=0,cnt = owner.itemView.getChildCount()-1; i<cnt; i++) {
			// Index 0 is removed each time because every removal shifts the rest down. With 4
			// children, cnt is 3 and only the last child remains.
			owner.itemView.removeViewAt(0);
		}
		owner.revealed = false;
	}
}
