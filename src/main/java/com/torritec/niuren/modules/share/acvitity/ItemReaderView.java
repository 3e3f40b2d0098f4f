/*
 * Adapts the PDF reader view to the item screen. Each page change closes the drop list and
 * text-size panels and picks which bottom bar shows, while taps and document motion do nothing. A
 * hit deselects the annotation on the current page. A pay request opens the pay dialog, or first a
 * prompt to set a password when the user has none.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.app.Activity;
import android.view.View;

import com.artifex.mupdfdemo.Hit;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.MuPDFView;
import com.torritec.niuren.R;
import com.torritec.niuren.base.App;

class ItemReaderView extends MuPDFReaderView {

	ItemReaderView(ItemActivity itemActivity, Activity context) {
		super(context);
		this.activity = itemActivity;
	}

	protected void onMoveToChild(int paramInt) {
		// 8 is View.GONE, so only visible or invisible panels are hidden.
		if (this.activity.dropList.getVisibility() != 8)
			this.activity.dropList.setVisibility(View.GONE);
		if (this.activity.textSizeGroup.getVisibility() != 8)
			this.activity.textSizeGroup.setVisibility(View.GONE);
		// Swap the bottom bars from the middle of the document on
		if (this.activity.document.countPages() / 2 <= paramInt) {
			// The author's own items keep their bars unchanged; for other readers of a 10 page
			// document, pages 5 to 9 (zero-based) show bottomBar2 and pages 0 to 4 show
			// bottomBar1.
			if (App.getInstance().getCurrentUser().getUin().longValue() != this.activity.authorUin) {
				this.activity.bottomBar1.setVisibility(View.GONE);
				this.activity.bottomBar2.setVisibility(View.VISIBLE);
			}
		} else if (App.getInstance().getCurrentUser().getUin().longValue() != this.activity.authorUin) {
			this.activity.bottomBar1.setVisibility(View.VISIBLE);
			this.activity.bottomBar2.setVisibility(View.GONE);
		}
		super.onMoveToChild(paramInt);
	}

	protected void onTapMainDocArea() {
	}

	protected void onDocMotion() {
	}

	protected void onHit(Hit hit) {
		MuPDFView pageView = (MuPDFView) this.activity.readerView
				.getDisplayedView();
		if (pageView != null)
			pageView.deselectAnnotation();
	}

	protected void onNeedPay() {
		if (!App.getInstance().getCurrentUser().getIsSetPwd())
			this.activity.showConfirmDialog(

					getResources().getString(R.string.info_dialog_title),
					getResources().getString(R.string.set_no_password),

					new StartPwdInitListener(this),
					new ReaderDismissClickListener(this));
		else
			this.activity.payDialog.show();
		super.onNeedPay();
	}

	final ItemActivity activity;
}
