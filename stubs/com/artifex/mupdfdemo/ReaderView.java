/* Stand-in for MuPDF's ReaderView, the view that pages through a document one page at a time. It
 * shows the adapter's view of the displayed page; a tap on the left or right third of the view
 * moves one page back or on, a tap in the middle calls onTapMainDocArea. */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ReaderView extends FrameLayout {
	/** Something done to each page view, e.g. to release its bitmaps. */
	public static abstract class ViewMapper {
		public abstract void applyToView(View view);
	}

	private Adapter adapter;
	private int current = 0;

	public ReaderView(Context context) {
		super(context);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		current = 0;
		if (adapter.getCount() > 0) {
			showPage(0);
		}
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public int getDisplayedViewIndex() {
		return current;
	}

	public View getDisplayedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	/** Indexes outside the document are ignored. */
	public void setDisplayedViewIndex(int index) {
		if (adapter != null && index >= 0 && index < adapter.getCount()) {
			showPage(index);
		}
	}

	public void applyToChildren(ViewMapper mapper) {
		for (int i = 0; i < getChildCount(); i++) {
			mapper.applyToView(getChildAt(i));
		}
	}

	/** Called after the displayed page changed. */
	protected void onMoveToChild(int index) {
	}

	protected void onTapMainDocArea() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float third = getWidth() / 3f;
			if (event.getX() < third) {
				setDisplayedViewIndex(current - 1);
			} else if (event.getX() > 2 * third) {
				setDisplayedViewIndex(current + 1);
			} else {
				onTapMainDocArea();
			}
		}
		return true;
	}

	private void showPage(int index) {
		View old = getDisplayedView();
		View page = adapter.getView(index, null, this);
		if (old != null) {
			removeView(old);
		}
		addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		current = index;
		onMoveToChild(index);
	}
}
