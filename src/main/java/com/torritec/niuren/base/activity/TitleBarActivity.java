/*
 * Screen base that wraps each subclass layout in a shared title-bar layout. The subclass layout is
 * inflated into the ViewStub with id content, then the title text and TopToolBar are looked up for
 * the title helpers. Because of this, setContentView must run before showBackButton or any
 * setTitle call.
 */
package com.torritec.niuren.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.ui.TopToolBar;

public class TitleBarActivity extends BaseActivity {
	protected View contentView;
	protected TopToolBar titleBar;
	protected TextView titleText;

	int titleTextSize = 11;

	protected int titleBarFlags = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.setContentView skips this class's override and installs only the bare wrapper.
		super.setContentView(R.layout.base_activity_with_titlebar);
		// Clears the window's background drawable.
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Nothing in this class stores a ViewStub in contentView before the first call, so that
		// call takes the else branch. That branch reinstalls the wrapper and fills its stub.
		if (contentView instanceof ViewStub) {
			ViewStub viewstub = (ViewStub) contentView;
			viewstub.setLayoutResource(layoutResID);
			contentView = viewstub.inflate();
		} else {
			super.setContentView(R.layout.base_activity_with_titlebar);
			contentView = findViewById(R.id.content);
			ViewStub viewstub = (ViewStub) contentView;
			viewstub.setLayoutResource(layoutResID);
			contentView = viewstub.inflate();
			logger.debug("setContentView reinvoke layoutResId=" + layoutResID);
		}

		// Inflation replaces the stub, so id content is looked up again. The title views come from
		// the freshly installed wrapper.
		contentView = findViewById(R.id.content);
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleBar = (TopToolBar) findViewById(R.id.top_bar);
	}

	public void showBackButton() {
		// The back arrow calls onBackPressed. It needs titleBar, so it works only after
		// setContentView.
		titleBar.setLeftButton(R.drawable.top_bar_back, new TitleBarBackClickListener(this));
	}

	public void setTitleText(String text) {
		titleBar.setTitle(text);
	}

	@Override
	public void setTitle(int titleId) {
		titleBar.setTitle(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleBar.setTitle(title);
	}

}
