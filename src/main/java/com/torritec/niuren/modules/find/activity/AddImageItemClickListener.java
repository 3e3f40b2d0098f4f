/*
 * Opens the photo-source dialog when the publish screen's image grid is tapped, but only when the
 * tap lands on the trailing empty slot of the activity's uriList.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torritec.niuren.common.image.FileIntentFactory;

// 选择照片
class AddImageItemClickListener implements AdapterView.OnItemClickListener {
	final GroupNewPublishActivity publishActivity;

	AddImageItemClickListener(GroupNewPublishActivity activity) {
		this.publishActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击图片列表里面的项目
		int size = publishActivity.uriList.size();
		// 如果点击的是最后一项那就添加图片
		if (position == size - 1 && publishActivity.uriList.get(size - 1) == null) {
			// 添加图片
			FileIntentFactory.prepare();
			// 显示选择照片窗口
			publishActivity.showPicSourceDialog();
		}

	}
}
