/*
 * Finishes one collapse by decrementing the owner's pendingCount. Only when that count reaches
 * zero does it sort the queued dismissals, pass their positions to the callback and clear the
 * queue.
 */
package com.torritec.niuren.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import java.util.Collections;

class DismissCompleteListener extends AnimatorListenerAdapter {

	final CollapseAnimationListener collapse;

	DismissCompleteListener(CollapseAnimationListener collapse) { this.collapse = collapse; }
	@Override
	public void onAnimationEnd(Animator animation) {
		SwipeDeleteListener owner = collapse.owner;
		--owner.pendingCount;
		if (owner.pendingCount == 0) {
			// sort by descending order
			Collections.sort(owner.pendingDismisses);

			// DismissPosition puts larger positions first, so queued positions 2 and 5 become {5,
			// 2}. The loop runs backwards but writes each index in place, so that order is kept.
			int[] dismissPositions = new int[owner.pendingDismisses.size()];
			for (int i = owner.pendingDismisses.size() - 1; i >= 0; i--) {
				SwipeDeleteListener.DismissPosition dp = (SwipeDeleteListener.DismissPosition) (owner.pendingDismisses.get(i));
				dismissPositions[i] = dp.position;
				Log.d("Dismiss positions....",""+dismissPositions[i]);
			}
			
			owner.callback.onDismiss(owner.listView, dismissPositions);
			owner.pendingDismisses.clear();
		}
	}
}
