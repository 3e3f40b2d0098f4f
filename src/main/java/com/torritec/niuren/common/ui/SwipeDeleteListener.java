package com.torritec.niuren.common.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch listener that implements swipe-to-dismiss.
 */
@TargetApi(12)
public class SwipeDeleteListener implements View.OnTouchListener{
	public static  int modeNormal=1;
	public static  int modeMulti=2;
	public static  int modeSingle=3;

	/**
	 * onTouch treats a listWidth below 2 as not yet measured and derives all the widths below from
	 * the list's width on the first touch.
	 */
	private int listWidth = 1; // dummy values, to prevent any division by 0
	private int swipeThreshold = 1;
	private int fullWidth = 1;
	private int buttonWidth = 1;		   // displayed when item is partially swiped
	private int firstButtonWidth = 1;
	private int lastButtonWidth = 1;
	private int itemHeight = 1;
	
	private boolean swipeDisabled;
	private float downX;			// x coord when item is touched
	private float downY;			// y coord when item is touched
	private boolean swiping;
	private VelocityTracker velocityTracker;
	private ViewGroup swipingView;
	ViewGroup itemView;		// item view group + delete option in background
	// onTouch() will be triggered for whole ListView touch, we need check for actual item touch
	private int swipePosition;
	int touchPosition;

	SwipeCallback callback;
	ListView listView;
	public int swipeMode;

	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	Activity activity;

	TextView actionViewOne;		// view on the right
	TextView actionViewTwo;		// view next to actionViewOne
	TextView actionViewThree;	// view next to actionViewTwo

	// to activate option on full swipe.
	private ViewGroup fullSwipeView;
	private int currentPosition;					   // position of the item whose action view is touched
	int openedPosition;							 // position current expanded view

	long animDuration;
	public SwipeDeleteListener(ListView listView,SwipeCallback swipeCallback,Activity activity) {
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
		touchSlop = vc.getScaledTouchSlop();
		// The minimum fling speed is scaled up 16 times, so only a fast flick counts as a fling at
		// ACTION_UP; slower drags must pass swipeThreshold instead.
		minFlingVelocity=vc.getScaledMinimumFlingVelocity()*16;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		this.listView = listView;

		this.activity=activity;
		// Each list keeps its own callback; ItemClickListener and DismissCompleteListener reach it
		// through their owner.
		callback=swipeCallback;	

		this.swipeMode = modeMulti;	//change if required	

		loadAnimationDuration();// load animation duration from ressouces
		
		// This replaces any item click listener already on the list; taps reach the callback
		// through ItemClickListener.
		listView.setOnItemClickListener(new ItemClickListener(this));

	}
	private void loadAnimationDuration() {
		Context c = listView.getContext();
		animDuration = c.getResources().getInteger( android.R.integer.config_shortAnimTime);
	}



	@TargetApi(12)
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Translation and view animators need API 12; on older versions every touch passes through
		// to the list.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
			return false;
		}
		// calculate values, only once
		if (listWidth < 2) {
			// Example: a 720 px wide list gives swipeThreshold 120, each button 120 and fullWidth
			// 360, the room all three buttons take.
			listWidth = listView.getWidth();
			swipeThreshold = listWidth/6;
			firstButtonWidth=listWidth/6;	//will be changed according to requirement
			buttonWidth=firstButtonWidth;
			lastButtonWidth=firstButtonWidth;
			fullWidth=buttonWidth+firstButtonWidth+lastButtonWidth;
		}


		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {

			if (swipeDisabled) {
				return false;
			}

			Rect rect = new Rect();
			int childCount = listView.getChildCount();
			int[] listViewCoordinates = new int[2];
			listView.getLocationOnScreen(listViewCoordinates);
			// Raw screen coordinates minus the list's screen origin give list-relative
			// coordinates, the frame getHitRect reports children in.
			int x = (int) event.getRawX() - listViewCoordinates[0];
			int y = (int) event.getRawY() - listViewCoordinates[1];
			ViewGroup child;
			// find the view on which touch event has happened
			for (int i = 0; i < childCount; i++) {
				// Every list child must be a ViewGroup, or this cast throws.
				child = (ViewGroup) listView.getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					// now its itemview group and view to swipe
					itemView = child;
					// swipingView is null if the item layout has no
					// R.id.list_display_view_container.
					swipingView = (ViewGroup) child.findViewById(R.id.list_display_view_container);
					// add action buttons once
					if (itemView.getChildCount() == 1) {
						itemHeight = itemView.getHeight();	//height of action button must be equal to height of item
						// In single mode the one button takes defaultBgColor instead of
						// firstBgColor.
						if(swipeMode==modeSingle)
						{
							firstBgColor=defaultBgColor;
						}
						// The buttons go in ahead of the content, so the child count rises above 1
						// and this is skipped until ResetAnimationListener strips them again.
						addActionButtons();	//add action views in current list item
					}
					// Touching another item while one is fully swiped closes that one and starts
					// no velocity tracker, so this gesture does not swipe.
					if (fullSwipeView != null && swipingView != fullSwipeView) {
						// reset the fullSwipe screen and return
						resetItem(fullSwipeView);
						fullSwipeView = null;
						return false;
					}
					break;	// stop we found our required view to swipe
				}
			}

			if (swipingView != null) {
				// prepare for swiping
				downX = event.getRawX();
				downY = event.getRawY();
				swipePosition = listView.getPositionForView(swipingView);
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			} else {
				swipingView = null;
			}
			// Uses list-relative event coordinates; the action buttons and item clicks report this
			// position, not swipePosition.
			touchPosition=listView.pointToPosition((int)event.getX(), (int)event.getY());
			// inform item's touch event there may be buttons
			view.onTouchEvent(event);
			return true;

		}
		case MotionEvent.ACTION_UP: {
			if (velocityTracker != null) {
				float deltaX = event.getRawX() - downX;
				velocityTracker.addMovement(event);
				// Units of 1000 give pixels per second, the unit of the fling limits from
				// ViewConfiguration.
				velocityTracker.computeCurrentVelocity(1000);
				float velocityX = velocityTracker.getXVelocity();
				float velocityY = velocityTracker.getYVelocity();

				// decide whether the gesture is a swipe and in which direction
				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(velocityY);
				boolean swipe = false;
				boolean swipeRight = false;
				if (Math.abs(deltaX) > swipeThreshold
						&& Math.toDegrees(absVelocityY / absVelocityX) < 10) {
					swipe = true;
					swipeRight = (deltaX > 0);
				} else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
						&& absVelocityY < absVelocityX) {
				
					// A fling only counts when it goes the same way as the finger's overall
					// displacement.
					swipe = (velocityX < 0) == (deltaX < 0);
					swipeRight = (velocityTracker.getXVelocity() > 0);
				}

				// Only leftward gestures can open the buttons; anything else snaps back.
				if (deltaX < 0 && swipe) {

					listView.setDrawSelectorOnTop(false);
					if (swipe && !swipeRight && deltaX <= -swipeThreshold) {

						// performed full swipe
						performFullSwipe();

					} else if (deltaX >= -buttonWidth && swipeMode==modeMulti) {
						resetItem(swipingView);
					}else{
						resetItem(swipingView);	
					}


				} else {
					// no action possible, reset the item
					resetItem(swipingView);
				}

				// With the tracker cleared, MOVE events are ignored until the next DOWN.
				velocityTracker.recycle();
				velocityTracker = null;
				downX = 0;
				swipingView = null;
				swipePosition = AdapterView.INVALID_POSITION;
				swiping = false;
			}

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (velocityTracker == null || swipeDisabled) {
				break;
			}

			float deltaX = event.getRawX() - downX;
			// Rightward drags are left to the list.
			if(deltaX>0) return false;
			float deltaY = event.getRawY() - downY;
			velocityTracker.addMovement(event);
			// calculate angle
			if (Math.toDegrees(Math.abs(deltaY) / Math.abs(deltaX)) < 10) {//only horizontal swipe
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				// A cancel copy makes the list drop its pending press and scroll, so sliding an
				// item neither clicks it nor scrolls the list.
				MotionEvent motionCancel = MotionEvent.obtain(event);
				motionCancel.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
				listView.onTouchEvent(motionCancel);
				motionCancel.recycle();
			} else {
				swiping = false;
			}

			if (swiping && deltaX < 0 ) {//-ve swipe gesture left
				// swipeMode 1 is modeNormal: the content follows the finger up to one button width
				// there, or fullWidth otherwise, then stays put.
				if((-deltaX)<( (swipeMode==modeNormal)?buttonWidth:fullWidth ) ){
					swipingView.setTranslationX(deltaX );
				}else{
					return false;
				}
			} else if (swiping) {
				resetItem(swipingView);
			}
			break;
		}
		}
		return false;
	}



	/**
	 * Receives swipe results; the action callbacks get touchPosition from the touch that started
	 * the gesture.
	 */
	public static interface SwipeCallback {
		/**
		 * Positions arrive sorted highest first, so removing them in that order leaves the rest
		 * valid.
		 */
		public void onDismiss(ListView listView, int[] reverseSortedPositions);
		// callbacks for the action buttons on the right
		public void onFirstAction(int position);
		public void onSecondAction(int position);
		public void onThirdAction(int position);
		public void onItemClick(int position);
	}

	// colours and texts of the action button views
	public String textColor="#FFFFFF";

	/**
	 * All colours pass through Color.parseColor when the buttons are built, so a malformed string
	 * throws at that point.
	 */
	public String defaultBgColor="#ca3a3a"; //default background colour for single action 
	public String firstBgColor="#33B5E5"; // 1st background colour
	public String secondBgColor="#FFBB33"; //2nd background colour
	public String thirdBgColor="#ca3a3a";	//3rd background colour
	
	public String firstText="test1";	//1st button text
	public String secondText="test2";	//2nd button text
	public String thirdText="test3";	//3rd button text

	/**
	 * When true, the third button collapses the item instead of calling onThirdAction, and a full
	 * swipe in multi mode adds to pendingCount.
	 */
	public Boolean dismissOnFullSwipe=false;

	/**
	 * Method will add action buttons to view on right when created.
	 * It creates text views and visible when viewGroup Scrolls left.
	 */
	private void addActionButtons() {

		actionViewOne = new TextView(activity.getApplicationContext());

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The ids 111111, 222222 and 333333 link the layout rules and are what ActionTouchListener
		// switches on.
		actionViewOne.setId(111111);
		actionViewOne.setLayoutParams(params);
		actionViewOne.setGravity(Gravity.CENTER);
		actionViewOne.setText(firstText);
		actionViewOne.setWidth(firstButtonWidth);	//will be changed according to requirement
		actionViewOne.setHeight(itemHeight);
		actionViewOne.setBackgroundColor(Color.parseColor(firstBgColor));
		actionViewOne.setTextColor(Color.parseColor(textColor));


		// Index 0 puts the buttons beneath the content view that the swipe uncovers; the layout
		// rules only apply if itemView is a RelativeLayout.
		itemView.addView(actionViewOne,0);

		if(this.swipeMode==modeMulti){

			actionViewTwo = new TextView(activity.getApplicationContext());
			actionViewTwo.setId(222222);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Each extra button sits left of the previous one: one, two, three from the right
			// edge.
			params1.addRule(RelativeLayout.LEFT_OF,actionViewOne.getId());
			actionViewTwo.setLayoutParams(params1);
			actionViewTwo.setGravity(Gravity.CENTER);
			actionViewTwo.setText(secondText);
			actionViewTwo.setWidth(buttonWidth);	//change h/w according to requirement
			actionViewTwo.setHeight(itemHeight);
			actionViewTwo.setBackgroundColor(Color.parseColor(secondBgColor));
			actionViewTwo.setTextColor(Color.parseColor(textColor));

			itemView.addView(actionViewTwo,1);	


			actionViewThree = new TextView(activity.getApplicationContext());
			actionViewThree.setId(333333);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.LEFT_OF,actionViewTwo.getId());
			actionViewThree.setLayoutParams(params2);
			actionViewThree.setGravity(Gravity.CENTER);
			actionViewThree.setText(thirdText);
			actionViewThree.setWidth(buttonWidth);	//change h/w according to requirement
			actionViewThree.setHeight(itemHeight);
			actionViewThree.setBackgroundColor(Color.parseColor(thirdBgColor));
			actionViewThree.setTextColor(Color.parseColor(textColor));

			itemView.addView(actionViewThree,2);	


		}

	}

	/**
	 * Set on the buttons once a reveal ends; it acts only on the item that is currently open.
	 */
	class ActionTouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean eventConsumed = false;

			/*
			 * add getPositionForView to get the current touch position
			 */
			currentPosition = listView.getPositionForView((View) v.getParent());
			
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				
				// Touches on another item's buttons, or before the reveal ends, are not consumed.
				if (currentPosition == openedPosition && revealed) {

					switch (v.getId()) {
					case 111111:
						if(swipeMode==modeSingle){
							revealed = false;
							animateCollapse(itemView, touchPosition);
							
						}else{
							callback.onFirstAction(touchPosition);
							
						}
						eventConsumed = true;
						break;
					case 222222:
						callback.onSecondAction(touchPosition);
						eventConsumed = true;
						break;
					case 333333:
						if(dismissOnFullSwipe){
							//dismiss on full swipe
							revealed = false;
							animateCollapse(itemView, touchPosition);							
							resetItem(listView.getChildAt(touchPosition - listView.getFirstVisiblePosition()).findViewById(R.id.list_display_view_container));	

						}else{
						
						callback.onThirdAction(touchPosition);
						}
						eventConsumed = true;
						break;
					}
				}
				break;
			}
			}
			return eventConsumed;


		}
		
		
	}

	/**
	 * Slides the content back and forgets the open item; the buttons are removed only when that
	 * animation ends.
	 */
	private void resetItem(View view) {

		view.animate().translationX(0).alpha(1)
		.setListener(new ResetAnimationListener(this));

		openedPosition=AdapterView.INVALID_POSITION;
		currentPosition=AdapterView.INVALID_POSITION;
	}

	int pendingCount=0;
	/**
	 * Leaves the content shifted left by one button width in normal and single modes, or by all
	 * three buttons in multi mode, and remembers it so the next touch elsewhere closes it.
	 */
	private void performFullSwipe() {
		Log.d("FUll Swipe trigger call","Works**********************"+pendingCount);
		fullSwipeView = swipingView;
		int distance=0;

		if((swipeMode==modeNormal) || (swipeMode==modeSingle)){

			distance=buttonWidth;

			if(swipeMode==modeSingle){
				// Each single-mode full swipe adds one pending dismissal, which
				// DismissCompleteListener settles.
				pendingCount++;
			}

		}else{

			if(dismissOnFullSwipe){
				pendingCount++;		// the item will be dismissed once its action is taken

			}
			distance =fullWidth;

		}
		// The reveal runs for a fixed 300 ms rather than animDuration.
		swipingView.animate().translationX(-distance).setDuration(300).setListener(new RevealAnimationListener(this));
	}


	public boolean revealed=false;



	/**
	 * Sorts by descending position: comparing 3 with 5 gives 2, so 5 comes first.
	 */
	class DismissPosition implements Comparable {
		public int position;
		public View itemView;

		@Override
		public int compareTo(Object o) {
			return compareByPosition((DismissPosition) o);
		}

		public DismissPosition(int position, View itemView) {
			this.position = position;
			this.itemView = itemView;
		}

		public int compareByPosition(DismissPosition dismissPosition) {
			return dismissPosition.position - this.position;
		}
	}

	List pendingDismisses = new ArrayList();
	
	/**
	 * Slides the content back, then CollapseAnimationListener removes a button and shrinks the
	 * item to zero height. Child 1 is the content only when a single button sits at index 0.
	 */
	private void animateCollapse(final View view, final int position) {

		// This same LayoutParams object is changed on every height frame.
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		final int height = view.getHeight();
		((ViewGroup)view).getChildAt(1)
		.animate()
		.translationX(0)
		.alpha(1)
		.setListener(new CollapseAnimationListener(this,view, height, position, lp));
		
	}

	}
