/*
 * Runs a person search from the extras SearchPersonActivity puts in its Intent and lists the
 * matches. startSearch sends the request through SearchPresenter and shows a progress dialog. The
 * presenter reports back through onCodeChanged, which keeps the result list in results for the
 * click listener and binds it to the list view with ResultAdapter. Each row shows name, level and
 * a company line that depends on identity. The avatar is loaded through ImageLoader, with a
 * default image as the fallback.
 */
package com.torritec.niuren.modules.search.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.home.request.SearchPresenter;
import com.torritec.niuren.modules.search.model.result.SearchResultItem;

import java.util.List;

public class SearchResultActivity extends BaseActivity {

	SearchPresenter presenter;
	ListView listView;
	LinearLayout backButton;
	TextView title;
	/**
	 * Set only when a successful response arrives; ResultItemClickListener indexes it by row
	 * position.
	 */
	List results;
	/**
	 * Page counter; startSearch increments it before sending, so the first request asks for page
	 * 1.
	 */
	private int page;

	private ResultAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new SearchPresenter();
		setContentViewAndObserve(R.layout.activity_search_result, presenter);

		// Must run after setContentViewAndObserve so the presenter is attached; the list view is found
		// later, which works because results arrive through handleMessage.
		startSearch();
		
		initTitleBar();

		initListView();

	}

	@Override
	public void onCodeChanged(int code) {
		super.onCodeChanged(code);

		// Only code 1004 is handled here; every other code only reaches the base class.
		switch (code) {
		case 1004: {

			// A non-zero response code leaves the progress dialog up and the list unbound.
			if (presenter.getSearchResponse().code == 0) {
				dismissProgress();
				results = presenter.getSearchResponse().getList();
				// An empty result adds a header with the no-data text that cannot be selected,
				// since there are no rows to show.
				if (results.size() == 0) {
					TextView zeroView = new TextView(this);
					zeroView.setText(R.string.find_no_data);
					listView.addHeaderView(zeroView,null,false);
				}
				
				adapter = new ResultAdapter(this, results);
				listView.setAdapter(adapter);
			}

			break;
		}

		default:
			break;
		}
	}

	private void initTitleBar() {
		title = (TextView) findViewById(R.id.top_bar_text_title);
		title.setText(R.string.find);
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(new ResultBackListener(this));

	}

	private void startSearch() {
		// Each missing number extra falls back to 0, and a missing "key_title" gives a null
		// company name.
		int proType = this.getIntent().getIntExtra("key_proType", 0);
		int sex = this.getIntent().getIntExtra("key_sex", 0);

		long categoryId = this.getIntent().getLongExtra("key_categoryId", 0);

		String companyName = this.getIntent().getStringExtra("key_title");

		presenter.searchUser(++page, proType, sex, categoryId, companyName);
		showProgress(this, getResources().getString(R.string.searching), true);

	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.searcht_list);
		listView.setOnItemClickListener(new ResultItemClickListener(this));

	}

	public class ResultAdapter extends BaseAdapter {

		private Context context;
		private List items;

		ImageLoader imageLoader = new ImageLoader(
				10, false);

		public ResultAdapter(Context context, List items) {

			this.context = context;
			this.items = items;

		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns null for a position past the end instead of throwing.
			return (items != null && items.size() > position) ? items
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ResultViewHolder holder;
			SearchResultItem item = (SearchResultItem) items.get(position);
			// New rows are inflated once and their child views cached in a ResultViewHolder kept
			// as the row's tag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ResultViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_home_niuren_list, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.position = (TextView) convertView.findViewById(R.id.pos);
				holder.level = (TextView) convertView.findViewById(R.id.level);
				holder.company = (TextView) convertView
						.findViewById(R.id.company);

				holder.avatar = (ImageView) convertView
						.findViewById(R.id.avatar);
				convertView.setTag(holder);
			} else {
				holder = (ResultViewHolder) convertView.getTag();
			}
			// proType 1 shows school/category, 2 company/position, and 3 category/freelance
			// description; any other value leaves the line as it was.
			switch (item.getProType()) {
			case 1:
				// 学生的
				holder.company.setText(item.getSchool() + "/" + item.getCategoryName());

				break;
			case 2:
				// 上班族

				holder.company.setText(item.getCompany() + "/" + item.getPosition());

				break;

			case 3:
				// 自由职业的
				holder.company.setText(item.getCategoryName() + "/" + item.getFreelanceDesc());

				break;

			default:
				break;
			}
			holder.level.setText(String.valueOf(item.getLevel()));
			holder.name.setText(String.valueOf(item.getName()));
			// The url tag lets the load callback find this ImageView later; the default avatar
			// shows until then.
			holder.avatar.setTag(item.getAvatarUrl());
			holder.avatar.setImageResource(R.drawable.default_avatar);

			if (imageLoader == null) {
				imageLoader = new ImageLoader(
						10, false);
				
			}
			imageLoader.loadBitmap(item.getAvatarUrl(),
					holder.avatar, SearchResultActivity.this,
					new ImageLoader.ImageLoadCallback() {

						@Override
						public void onImageLoaded(Bitmap imgBitmap, String imgUrl,
								ImageView container) {
							// A null bitmap is replaced by the decoded default avatar.
							if (imgBitmap == null) {
								imgBitmap = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.default_avatar);
							}

							// rows get recycled, so look the view up by its url tag
							container = (ImageView) listView
									.findViewWithTag(imgUrl);
							if (container != null) {
								container.setImageBitmap(imgBitmap);
								// Changing the tag stops a later lookup with the same url from
								// matching this view again.
								container.setTag("");
							}

						}

					});

			return convertView;
		}

		public class ResultViewHolder {

			public TextView name;
			public TextView position;
			public TextView level;
			public TextView company;
			public ImageView avatar;

		}

	}

}
