/* Stand-in for MuPDF's reader view, with the app's paywall: setFreePoint gives the fraction of the
 * pages that may be read for free; a page at or past it is not shown, and onNeedPay is called
 * instead. */
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.widget.Adapter;

public class MuPDFReaderView extends ReaderView {
	/** Until setFreePoint, every page is free. */
	private float freePoint = 1.0f;

	public MuPDFReaderView(Activity activity) {
		super(activity);
	}

	public void setFreePoint(float freePoint) {
		this.freePoint = freePoint;
	}

	/** Page index i is free while i / pages < freePoint: with 0.3, pages 0 to 2 of 10. */
	@Override
	public void setDisplayedViewIndex(int index) {
		Adapter adapter = getAdapter();
		if (adapter != null && index >= 0 && index < adapter.getCount()
				&& (float) index / adapter.getCount() >= freePoint) {
			onNeedPay();
			return;
		}
		super.setDisplayedViewIndex(index);
	}

	/** Called when the reader stops at the first page that is not free. */
	protected void onNeedPay() {
	}
}
