/*
 * Finishes avatar loads for NiurenListAdapter, using the default avatar when the load fails. It
 * finds the row whose ImageView is still tagged with the URL and, if one exists, sets the picture
 * and clears the tag. Clearing the tag means a later result for the same URL cannot match that
 * view again.
 */
package com.torritec.niuren.modules.home.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.ImageLoader;

// 图像下载完毕后的回调接口
class NiurenImageCallback implements ImageLoader.ImageLoadCallback {
	final NiurenListAdapter adapter;
	NiurenImageCallback(NiurenListAdapter listAdapter) {
		this.adapter = listAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap photo, String url, ImageView iv) {
		if (photo == null) {
			//失败的话，就用默认头像替换“加载中”
			photo = BitmapFactory.decodeResource(adapter.context.getResources(),
					R.drawable.default_avatar);
		}

		//根据url查找具体目标，如果此时用户滑动到下一屏，上一屏的listview中已经没有此imageview，就跳过不去处理了。
		ImageView listImg = (ImageView) adapter.listView.findViewWithTag(url);
		if (listImg != null) {
			listImg.setImageBitmap(photo);
			listImg.setTag("");
		}
	}
}
