package com.torritec.niuren.common.ui.draggable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritec.niuren.R;

/**
 * ListView with pull to refresh and load more, in the manner of XListView. Pulling the first row
 * down past the header's height asks the listener for a refresh; pulling up at the last row, or
 * tapping the footer, asks for the next page. The header is the list's first row, so rows added
 * with addHeaderView come after it. Header and footer are built in code.
 */
public class DraggableListView extends ListView {

	/**
	 * Receives the requests; the caller answers with stopRefresh / stopLoadMore.
	 */
	public interface OnDragListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The header follows the finger at 1/1.8 of the drag. */
	private static final float DRAG_RATE = 1.8f;
	/**
	 * Height of the header content; a release beyond it refreshes. 60dp is 180px at density 3.
	 */
	private static final int HEADER_HEIGHT_DP = 60;
	/** Pulling up further than this (dp) at the last row starts loading. */
	private static final int PULL_LOAD_DP = 50;

	/** Header hint: pull down, release, refreshing. */
	public TextView headerTextView;
	/** Footer hint; keeps the text the caller sets. */
	public TextView footerTextView;

	/**
	 * May be null; the header and footer still change state, but no one is told.
	 */
	private OnDragListener listener;

	private LinearLayout header;
	private LinearLayout headerContent;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerTime;
	/**
	 * In px, dp times density: 60dp at density 2.0 is 120px.
	 */
	private int headerContentHeight;

	private LinearLayout footer;
	private LinearLayout footerContent;
	private ProgressBar footerProgress;
	private boolean footerAdded = false;
	private int pullLoadDistance;

	private boolean refreshEnabled = true;
	private boolean refreshing = false;
	private boolean loadEnabled = false;
	private boolean loading = false;

	/**
	 * -1 means no gesture is in progress; the next event then becomes the reference point.
	 */
	private float lastY = -1;
	/**
	 * Distance in px pulled up at the last row during this gesture; reset on down and on release.
	 */
	private float pullUp = 0;

	public DraggableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		headerContentHeight = (int) (HEADER_HEIGHT_DP * density);
		pullLoadDistance = (int) (PULL_LOAD_DP * density);

		// header: its height is the pulled distance, the content sits at its bottom
		header = new LinearLayout(context);
		header.setGravity(Gravity.BOTTOM);
		// Starts at height 0, so the header is hidden until a pull grows it.
		header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerContent = new LinearLayout(context);
		headerContent.setId(R.id.xlistview_header_content);
		headerContent.setGravity(Gravity.CENTER);
		header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerContentHeight));

		headerArrow = new ImageView(context);
		headerArrow.setId(R.id.xlistview_header_arrow);
		headerArrow.setImageResource(R.drawable.loading_arrow_down);
		headerContent.addView(headerArrow);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setId(R.id.xlistview_header_progressbar);
		headerProgress.setVisibility(View.GONE);
		headerContent.addView(headerProgress);

		LinearLayout headerText = new LinearLayout(context);
		headerText.setId(R.id.xlistview_header_text);
		headerText.setOrientation(LinearLayout.VERTICAL);
		headerText.setGravity(Gravity.CENTER);
		headerTextView = new TextView(context);
		headerTextView.setId(R.id.xlistview_header_hint_textview);
		headerTextView.setText(R.string.pull_down_to_refresh);
		headerText.addView(headerTextView);
		headerTime = new TextView(context);
		headerTime.setId(R.id.xlistview_header_time);
		headerText.addView(headerTime);
		headerContent.addView(headerText);
		// a list measures a row of height 0 at its natural height; a LinearLayout keeps it at 0
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(header);
		// Not selectable, so taps on it select nothing; adapter items are offset by one in list
		// positions.
		addHeaderView(headerRow, null, false);

		// footer: hidden until load more is enabled
		footer = new LinearLayout(context);
		footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		footerContent = new LinearLayout(context);
		footerContent.setId(R.id.xlistview_footer_content);
		footerContent.setGravity(Gravity.CENTER);
		int padding = (int) (10 * density);
		footerContent.setPadding(0, padding, 0, padding);
		footer.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setId(R.id.xlistview_footer_progressbar);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress);
		footerTextView = new TextView(context);
		footerTextView.setId(R.id.xlistview_footer_hint_textview);
		footerTextView.setText(R.string.load_more);
		footerContent.addView(footerTextView);
		footerContent.setVisibility(View.GONE);
		// startLoadMore ignores the tap while load more is disabled or already running.
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it is the first footer row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(OnDragListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		// INVISIBLE keeps the content's space inside the header; the header's own height is not
		// changed here.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		// Also ends a running load and restores the hint, as stopLoadMore does.
		loading = false;
		footerProgress.setVisibility(View.GONE);
		footerTextView.setVisibility(View.VISIBLE);
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Ends a refresh: the header closes and shows the pull hint again.
	 */
	public void stopRefresh() {
		// Does nothing when no refresh is running, so extra calls change nothing.
		if (refreshing) {
			refreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerArrow.setVisibility(View.VISIBLE);
			// refreshing is cleared first so setHeaderHeight resets arrow and text to the pull
			// hint.
			setHeaderHeight(0);
		}
	}

	/**
	 * Ends a load: the footer shows its hint again, with the text it was last given.
	 */
	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerProgress.setVisibility(View.GONE);
			footerTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void startLoadMore() {
		// Keeps onLoadMore from being called again before stopLoadMore.
		if (!loadEnabled || loading) {
			return;
		}
		// Set before the listener runs, so a stopLoadMore called from inside onLoadMore ends this
		// load.
		loading = true;
		footerTextView.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void startRefresh() {
		// Callers check refreshing first; set before onRefresh so a stopRefresh called from inside
		// it takes effect.
		refreshing = true;
		headerArrow.setVisibility(View.GONE);
		headerProgress.setVisibility(View.VISIBLE);
		headerTextView.setText(R.string.refreshing);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private int getHeaderHeight() {
		// The header's layout height is the distance pulled so far.
		return header.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Pushing up on an open header gives negative heights, which clamp to 0.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
		// While refreshing, arrow and text stay in the refreshing state.
		if (!refreshing) {
			// Past the content's height a release refreshes.
			if (height > headerContentHeight) {
				headerArrow.setImageResource(R.drawable.loading_arrow_up);
				headerTextView.setText(R.string.release_to_refresh);
			} else {
				headerArrow.setImageResource(R.drawable.loading_arrow_down);
				headerTextView.setText(R.string.pull_down_to_refresh);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A move with no preceding down gets a delta of 0 instead of a jump from a stale position.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header grows only at the top of the list and shrinks while open; setSelection(0)
			// keeps the header row in view as its height changes.
			if (refreshEnabled && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// A 90px finger move changes the header by 50px.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / DRAG_RATE));
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				pullUp -= deltaY;
			}
			break;
		default:
			// up or cancel
			lastY = -1;
			if (refreshEnabled && getFirstVisiblePosition() == 0) {
				// A release past the content's height starts one refresh; the header then stays
				// open at the content's height while refreshing, and closes otherwise.
				if (!refreshing && getHeaderHeight() > headerContentHeight) {
					startRefresh();
				}
				setHeaderHeight(refreshing ? headerContentHeight : 0);
			}
			// At density 2, pulling up more than 100px at the last row in one gesture loads the
			// next page.
			if (pullUp > pullLoadDistance) {
				startLoadMore();
			}
			pullUp = 0;
			break;
		}
		// Always handed on, so the list still scrolls and handles clicks.
		return super.onTouchEvent(ev);
	}
}
