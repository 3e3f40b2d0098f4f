package com.torritec.niuren.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;

/**
 * The title bar of base_activity_with_titlebar (id top_bar). Its layout holds the back button
 * top_bar_bt_back (an ImageView, or a group holding the ImageView top_bar_img_icon) and the title
 * top_bar_text_title.
 */
public class TopToolBar extends RelativeLayout {

	public TopToolBar(Context context) {
		super(context);
	}

	public TopToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the left button with the given icon and click listener. */
	public void setLeftButton(int iconResId, View.OnClickListener listener) {
		// Looked up on each call, so nothing happens until a layout holding top_bar_bt_back is
		// inside this bar.
		View button = findViewById(R.id.top_bar_bt_back);
		if (button == null) {
			return;
		}
		// A group without top_bar_img_icon keeps its icon but still gets the listener and is
		// shown.
		View icon = button instanceof ImageView ? button : button.findViewById(R.id.top_bar_img_icon);
		if (icon instanceof ImageView) {
			((ImageView) icon).setImageResource(iconResId);
		}
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}

	public void setTitle(CharSequence title) {
		// A bar without the title view ignores the call.
		TextView titleView = (TextView) findViewById(R.id.top_bar_text_title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTitle(int titleResId) {
		setTitle(getContext().getText(titleResId));
	}
}
