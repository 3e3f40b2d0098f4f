package com.torritec.niuren.modules.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.model.LineupMember;
import com.torritec.niuren.common.transfer.ImageLoader;

/**
 * Puts a downloaded lineup avatar, with the member's level badge, on the slot view it was loaded
 * for. A failed download shows default_avatar.
 */
class LineupImageCallback implements ImageLoader.ImageLoadCallback {
	final FriendProfileActivity.LineupAdapter adapter;
	final int slot;
	final int page;

	LineupImageCallback(FriendProfileActivity.LineupAdapter adapter, int slot, int page) {
		this.adapter = adapter;
		this.slot = slot;
		this.page = page;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url, ImageView imageView) {
		if (bitmap == null) {
			// The default avatar also gets the badge, so a member without a picture still shows a
			// level.
			bitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.default_avatar);
		}
		// Uses the same five-per-page index as the tap; the member is looked up when the load
		// finishes.
		LineupMember member = (LineupMember) adapter.members.get(page * 5 + slot);
		imageView.setImageBitmap(ImageUtils.addNameWatermark(bitmap, imageView.getContext(), "LV" + member.getLevel()));
	}
}
