/*
 * Shows ten years counting down from 2014 in a ListView built with a SimpleAdapter, and the back
 * button closes the screen. Row selection is handled by the YearClickListener set in loadYears.
 */
package com.torritec.niuren.modules.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/* 年份列表 */
public class SchoolYearActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener  {
	ListView yearList;

	LinearLayout backButton;
	TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_school_year);
		initViews();
		loadYears();
	}

	/**
	 * 加载年份列表
	 */
	private void loadYears() {
		ArrayList<Map<String, String>> arraylist = new ArrayList<Map<String, String>>();
		// For i from 0 to 9 this gives 2014 down to 2005, and each is followed by the year string
		// resource.
		for (int i = 0; i < 10; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("ItemText", String.valueOf(2014 - i) + getString(R.string.year));
			arraylist.add(map);
		}

		// The "ItemText" key of each map is bound to R.id.year_name in every item_year_list row.
		SimpleAdapter adapter = new SimpleAdapter(this, arraylist, R.layout.item_year_list,
				new String[] { "ItemText" }, new int[] { R.id.year_name });

		yearList.setAdapter(adapter);
		// Because loadYears runs after initViews, this YearClickListener replaces the activity
		// that initViews set as the list's item listener.
		yearList.setOnItemClickListener(new YearClickListener(this));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		yearList = (ListView) findViewById(R.id.year_list);
		yearList.setOnItemClickListener(this);
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.school_year);
	}

	/**
	 * 列表点击事件处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Finishes without setting a result, so a caller sees no chosen year through
		// onActivityResult.
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
