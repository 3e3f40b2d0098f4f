/*
 * Releases the bitmaps of each page view it is applied to; every view passed in must be a
 * MuPDFView or the cast fails.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.view.View;

import com.artifex.mupdfdemo.MuPDFView;
import com.artifex.mupdfdemo.ReaderView;

class ReleaseBitmapsMapper extends ReaderView.ViewMapper {

	ReleaseBitmapsMapper(ItemActivity itemActivity) {
		this.activity = itemActivity;
	}

	public void applyToView(View view) {
		((MuPDFView) view).releaseBitmaps();
	}

	final ItemActivity activity;
}
