/*
 * Feeds a ListView of chat messages, choosing a left or right row layout by comparing each
 * message's sender with the current user. getView binds one message: it shows a timestamp when
 * there is a gap, draws a picture or a text bubble, and shows a send status. Pictures load through
 * the shared ImageLoader with CommImageCallback, which reads this adapter's activity, listView and
 * handler fields. setHandler should therefore be called before picture messages are displayed.
 */
package com.torritec.niuren.modules.home.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.common.model.ChatMessage;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	Activity activity;
	private List messages;
	ListView listView;
	private long selfUin;
	Handler handler;
	ImageLoader imageLoader = new ImageLoader(0);

	public MessageAdapter(Activity activity, List messages,
			ListView listView) {
		this.activity = activity;
		this.messages = messages;
		// This is read once, so rows are compared with the user who was current when the adapter
		// was built.
		this.selfUin = App.getInstance().getCurrentUser().getUin();
		this.listView = listView;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null rather than throwing.
		if (messages != null && messages.size() > position)
			return messages.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 0是对方的，1是自己的。
	@Override
	public int getItemViewType(int position) {
		ChatMessage item = (ChatMessage) messages.get(position);

		// An own message is type 1 and uses the right layout; every other sender is type 0.
		if (item.getFrom() == this.selfUin) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// This must match the two values from getItemViewType so the ListView hands back a
		// recycled row of the same layout.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		ChatMessage item = (ChatMessage) messages.get(position);
		// Recycling is per view type, so a reused convertView already has the layout and holder
		// fields for this position.
		if (convertView == null) {
			holder = new ViewHolder();

			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_left_comm_list, null);
				holder.timeText = (TextView) convertView.findViewById(R.id.time);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.msg_left_content);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.msg_left_status);
				// Status text is hidden on incoming rows and shown on the user's own rows.
				holder.statusText.setVisibility(View.GONE);
				holder.contentImage = (ImageView) convertView
						.findViewById(R.id.msg_iv_left_content);
				holder.bubbleLayout = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout1);
			} else {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_right_comm_list, null);
				holder.timeText = (TextView) convertView.findViewById(R.id.time);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.msg_right_content);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.msg_right_status);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.contentImage = (ImageView) convertView
						.findViewById(R.id.msg_iv_right_content);
				holder.bubbleLayout = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout1);
			}

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		if (position >= 1) {
			long sendTime = item.getSendTime();
			// 当与上一条记录之间相差时间太短的消息，不显示时间，只显示头像和对话气泡
			if (sendTime - ((ChatMessage) messages.get(position - 1)).getSendTime() > 18000L) {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(DateUtils.formatTime(sendTime));
			} else
				holder.timeText.setVisibility(View.GONE);

		} else {
			DebugLog.log("CommAdapter",
					"item.getSendTime:" + item.getSendTime());
			// The first row has no predecessor and always shows its time.
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeText.setText(DateUtils.formatTime(item.getSendTime()));
		}
		String content = item.getContent();
		// Content containing "jpg" anywhere renders as a picture. Any other value, including null,
		// is shown as text.
		if(content != null && content.contains("jpg"))
		{
			// The bubble background and padding are removed so the picture is not framed. The else
			// branch restores both for text rows reusing this view.
			holder.bubbleLayout.setBackground(null);
			holder.bubbleLayout.setPadding(0, 0, 0, 0);
			holder.contentImage.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.GONE);
			// CommImageCallback finds the row with findViewWithTag using this exact string, so the
			// tag must equal the URL passed to display.
			holder.contentImage.setTag(content);
			
			// 下载图片
			holder.contentImage.setImageBitmap(null);
			// The bitmap was cleared just above so a recycled row does not show the previous
			// message's picture while this one loads.
			imageLoader.display(content, holder.contentImage,
					activity, new CommImageCallback(this));
		}
		else
		{
			// 对话内容边距左右15，上下10
	        int sidePadding = DateUtils.dpToPx(activity, 15);
			int endPadding = DateUtils.dpToPx(activity, 10);
			// For example, 15 and 10 dp on each side and end; they are converted per screen
			// density and reapplied every bind because picture rows zero them.
			holder.bubbleLayout.setPadding(sidePadding, endPadding, sidePadding, endPadding);
			if (getItemViewType(position) == 0)
				holder.bubbleLayout.setBackgroundResource(R.drawable.comm_bg_left);
			else
				holder.bubbleLayout.setBackgroundResource(R.drawable.comm_bg_right);

			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentImage.setVisibility(View.GONE);
			holder.contentText.setText(content);
		}
		// Codes 10 to 13 map to sending, sent, failed and read. Any other code leaves whatever
		// text the reused row already had.
		if (item.getStatus() == 10) {
			holder.statusText.setText(R.string.sending);
		} else if (item.getStatus() == 11) {
			holder.statusText.setText(R.string.send_finish);
		} else if (item.getStatus() == 12) {
			holder.statusText.setText(R.string.send_fail);
		} else if (item.getStatus() == 13) {
			holder.statusText.setText(R.string.read);
		}
		
		return convertView;
	}


	/**
	 * bean是数据封装的holder，这不多说了吧。 我们需要把layout中的所有控件都写进来。
	 * 
	 * 有两种，一种是自己的，一种是别人的
	 * */
	public class ViewHolder {

		public TextView timeText;
		public TextView contentText;

		public TextView statusText;
		public ImageView contentImage;
		public RelativeLayout bubbleLayout;
	}
	
	
}
