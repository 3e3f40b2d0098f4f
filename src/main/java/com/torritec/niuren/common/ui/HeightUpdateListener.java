/*
 * Copies each animated height from the collapse animator into the row's layout params, shrinking
 * the row frame by frame. setLayoutParams is called again after each change so the new height is
 * laid out.
 */
package com.torritec.niuren.common.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final CollapseAnimationListener collapse;
	
	private final ViewGroup.LayoutParams layoutParams;

	private final View itemView;
	
	HeightUpdateListener (CollapseAnimationListener collapse,ViewGroup.LayoutParams lp,View view)
	{
		this.collapse=collapse;
		layoutParams=lp;
		itemView=view;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
		itemView.setLayoutParams(layoutParams);
	}
}
