/*
 * Adapts a list of MsgBoxVo entries to swipe_msgbox_layout rows for a message box ListView.
 * getView inflates or reuses a row and its ViewHolder, and bindItem fills it. The avatar is reset
 * to the default, tagged with the head picture address and handed to ImageLoader, whose
 * AvatarCallback later finds the row through listView by that tag. The other views show the
 * new-message marker, nickname, last message and formatted send time.
 */
package com.torritec.niuren.modules.msgbox.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.msgbox.vo.MsgBoxVo;

import java.util.List;

/**
 * 消息盒子列表适配类
 * 
 */
public class CommMsgAdapter extends BaseAdapter {

	Context context;
	private List messages;
	// 图片缓存类
	ImageLoader imageCache = new ImageLoader(10);

	/**
	 * Kept so AvatarCallback can look up the row image by tag; it must be the list this adapter
	 * serves.
	 */
	ListView listView;

	public CommMsgAdapter(Context pContext, List pMessages, ListView pListView) {
		this.context = pContext;
		this.messages = pMessages;
		this.listView = pListView;
	}

	public int getCount() {
		return (messages == null) ? 0 : messages.size();
	}

	public Object getItem(int pIndex) {
		return (messages != null && messages.size() > pIndex) ? messages
				.get(pIndex) : null;
	}

	public long getItemId(int pIndex) {
		return pIndex;
	}

	public View getView(int pIndex, View pConvertView, ViewGroup pParent) {

		ViewHolder holder = null;

		MsgBoxVo msgBox = (MsgBoxVo) messages.get(pIndex);
		if (pConvertView == null) {
			holder = new ViewHolder();
			pConvertView = LayoutInflater.from(context).inflate(
					R.layout.swipe_msgbox_layout, null);

			holder.avatarView = (ImageView) pConvertView
					.findViewById(R.id.avatar);
			holder.tipsView = (ImageView) pConvertView.findViewById(R.id.tips);
			holder.nameView = (TextView) pConvertView.findViewById(R.id.name);
			holder.companyView = (TextView) pConvertView
					.findViewById(R.id.company);
			holder.timeView = (TextView) pConvertView.findViewById(R.id.time);

			pConvertView.setTag(holder);
		} else {
			holder = (ViewHolder) pConvertView.getTag();
		}
		// 绑定元素
		bindItem(holder, msgBox);

		return pConvertView;
	}

	/**
	 * 
	 * 绑定元素
	 */
	private void bindItem(ViewHolder holder, MsgBoxVo msgBox) {
		DebugLog.log(this.getClass().getSimpleName(), msgBox.toString());
		// 加载图片
		holder.avatarView.setTag(msgBox.getHeadPic());
		// The default is set first so a recycled row does not keep showing the previous message's
		// avatar while the new one loads.
		holder.avatarView.setImageResource(R.drawable.default_avatar);
		if (imageCache == null) {
			imageCache = new ImageLoader(10);
		}
		// The context is cast to Activity, so this adapter must be built with an Activity context.
		imageCache.display(msgBox.getHeadPic(), holder.avatarView,
				(Activity) context, new AvatarCallback(this));

		// 添加提示
		if (msgBox.isHasNew()) {
			holder.tipsView.setVisibility(View.VISIBLE);
		} else {
			holder.tipsView.setVisibility(View.INVISIBLE);
		}

		// 添加其他内容
		if (msgBox.getNickname() != null) {
			holder.nameView.setText(msgBox.getNickname().trim());
		}
		String lastMsg = msgBox.getLastMsg();
		// 如果发送类型为图片显示 [图片] 格式
		if (lastMsg != null && lastMsg.contains("jpg")) {
			holder.companyView.setText("[图片]");
		} else {
			holder.companyView.setText(lastMsg);
		}

		holder.timeView.setText(DateUtils.formatTime(msgBox.getLastSendTime()));

	}

	public class ViewHolder {

		public ImageView avatarView;

		public ImageView tipsView;

		public TextView nameView;

		public TextView companyView;

		public TextView timeView;
	}

}
