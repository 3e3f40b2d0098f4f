/*
 * Runs when an item's slide-back animation ends, which SwipeDeleteListener's animateCollapse
 * starts. It removes the item's first child and then animates the item's height from its measured
 * value down to 0. HeightUpdateListener writes each animated height into the item's layout params.
 * DismissCompleteListener reports the queued positions once the owner's pendingCount reaches zero.
 */
package com.torritec.niuren.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class CollapseAnimationListener extends AnimatorListenerAdapter {

	private final ViewGroup.LayoutParams layoutParams;

	private final View itemView;

	private final int height;

	private final int position;
	final SwipeDeleteListener owner; 
	CollapseAnimationListener(SwipeDeleteListener owner, View item, int height, int position, ViewGroup.LayoutParams lp) {
		this.owner = owner;
		
		itemView = item;
		this.height = height;
		this.position = position;
		layoutParams = lp;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);

		//remove swipe layer from view and collapse it
		((ViewGroup)itemView).removeViewAt(0);
		
		Log.d("Selected view",itemView.getClass()+"..."+itemView.getId()+owner.pendingCount);

		final ValueAnimator animator1 = ValueAnimator.ofInt(height, 0).setDuration(owner.animDuration);
		animator1.addListener(new DismissCompleteListener(this));
		animator1.addUpdateListener(new HeightUpdateListener(this, layoutParams, itemView));
		
		
		// The entry is queued before the animator starts, so it is in the list when
		// DismissCompleteListener sorts and reports it.
		owner.pendingDismisses.add(owner.new DismissPosition(position, itemView));
		
		animator1.start();
	}
}
