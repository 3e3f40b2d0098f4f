/*
 * When the full-swipe slide ends, marks the item revealed, stores touchPosition as openedPosition
 * and attaches ActionTouchListener to the action views. ActionTouchListener acts only while
 * revealed and on the row at openedPosition.
 */
package com.torritec.niuren.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RevealAnimationListener extends AnimatorListenerAdapter {

final SwipeDeleteListener owner; 
RevealAnimationListener(SwipeDeleteListener owner) { this.owner = owner; }

@Override
public void onAnimationEnd(Animator animation) {
	super.onAnimationEnd(animation);
	owner.revealed = true;
	owner.openedPosition=owner.touchPosition;
	owner.actionViewOne.setOnTouchListener(owner.new ActionTouchListener());
	// The second and third action views are created by addActionButtons only in multi mode.
	if((owner.swipeMode == owner.modeMulti)){
		owner.actionViewTwo.setOnTouchListener(owner.new ActionTouchListener());
		owner.actionViewThree.setOnTouchListener(owner.new ActionTouchListener());
	}

}

@Override
public void onAnimationStart(Animator animation) {
	super.onAnimationStart(animation);
}
}
