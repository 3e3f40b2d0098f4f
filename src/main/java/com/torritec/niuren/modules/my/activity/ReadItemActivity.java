/*
 * Shows a list of read items. On creation the shared items list is filled from
 * readingRepository.getReadItemList() and bound to a NormalListAdapter, while readingRequest is
 * observed so that a later 4201 result replaces the same list's contents with the server response.
 * Both loaders reuse the one items list and create the adapter only on the first fill, otherwise
 * calling notifyDataSetChanged. Tapping a row opens ItemActivity with that item's name, code and
 * level.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.item.ItemEntity;
import com.torritec.niuren.modules.my.adapter.NormalListAdapter;
import com.torritec.niuren.modules.my.model.ReadingWorkRequest;
import com.torritec.niuren.modules.my.userinfo.UserInfoManager;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读过的条目列表界面
 */
public class ReadItemActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	TextView titleText;
	LinearLayout backButton;

	RadioGroup bottomGroup;

	ListView workList;
	List<ItemEntity> items;
	NormalListAdapter adapter;

	UserInfoManager readingRepository;
	ReadingWorkRequest readingRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		items = new ArrayList<ItemEntity>();
		readingRepository = new UserInfoManager();
		readingRequest = new ReadingWorkRequest();

		// The request is passed with the layout so that its results come back through
		// onCodeChanged.
		setContentViewAndObserve(R.layout.my_reading_work, readingRequest);
		// initViews must run before loadReadingWorks, because loadReadingWorks calls
		// workList.setAdapter and workList is only assigned in initViews.
		initViews();
		loadReadingWorks();

	}

	@Override
	public void onCodeChanged(int rescode) {
		super.onCodeChanged(rescode);

		switch (rescode) {
		case 4201:
			// A nonzero response code leaves the current list as it is and only shows the
			// get_reading_fail toast for 1000.
			if (readingRequest.getResponse().code == 0) {
				if (items == null) {
					items = new ArrayList<ItemEntity>();
				}
				// Clearing first means the response replaces the entries loaded from
				// readingRepository instead of being appended to them; a null item list from the
				// response leaves the view empty.
				items.clear();

				if (readingRequest.getResponse().getItems() != null) {
					items.addAll(readingRequest.getResponse().getItems());
				}

				if (adapter == null) {
					adapter = new NormalListAdapter(ReadItemActivity.this, items);
					workList.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				showAlertToast(1000,
						getResources().getString(R.string.get_reading_fail));
			}
			break;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.read_works);

		bottomGroup = (RadioGroup) findViewById(R.id.read_item_bottom);
		bottomGroup.setOnCheckedChangeListener(new ReadItemCheckedListener(this));

		workList = (ListView) findViewById(R.id.work_list);
		workList.setOnItemClickListener(this);
	}

	/**
	 * 加载阅读过的作品
	 */
	final void loadReadingWorks() {
		if (items == null) {
			items = new ArrayList<ItemEntity>();
		}
		items.clear();

		// Unlike the response path, there is no null check here, so getReadItemList() has to
		// return a list, possibly empty.
		items.addAll(readingRepository.getReadItemList());

		if (adapter == null) {
			adapter = new NormalListAdapter(ReadItemActivity.this, items);
			workList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_bt_back:
			this.finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// index is used directly as a position in items, so the rows must map one-to-one, in
		// order, to the list entries.
		ItemEntity item = items.get(index);
		Intent intent = new Intent(this, ItemActivity.class);
		intent.putExtra("itemName", item.getItemName());
		intent.putExtra("itemCode", item.getItemCode());
		intent.putExtra("itemLevel", item.getItemLevel());
		startActivity(intent);
	}


}
