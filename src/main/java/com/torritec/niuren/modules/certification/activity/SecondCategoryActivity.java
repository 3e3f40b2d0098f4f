/*
 * Shows second-level choices passed in as a JSON array string in the childData extra. The title
 * depends on proType: industry detail for 2 or 3, major for 1, and work years for any other value.
 * Item taps are handled by SecondCategoryItemListener.
 */
package com.torritec.niuren.modules.certification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.search.adapter.PersonListAdapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择二级分类
 */
public class SecondCategoryActivity extends BaseActivity {
	ListView listView = null;//列表
	/**
	 * Starts empty, so a failed parse still leaves an empty, usable list.
	 */
	JSONArray childCategories = new JSONArray();//二级分类
	PersonListAdapter adapter = null;//Adapter
	TextView titleText = null;//标题
	LinearLayout backLayout = null;//返回按钮

	/**
	 * 加载标题栏
	 */
	private void initTopBar(){
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		if(this.getIntent().getIntExtra("proType", 0) == 2
				|| this.getIntent().getIntExtra("proType", 0) == 3) {//职场人士，自由职业
			titleText.setText(R.string.cer_details_industry);
		}else if(this.getIntent().getIntExtra("proType", 0) == 1){//学生
			titleText.setText(R.string.cer_major);
		}else{
			titleText.setText(R.string.cer_extra_workage);
		}
		backLayout = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backLayout.setOnClickListener(new SecondCategoryBackListener(this));
	}

	/**
	 * 初始化页面控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_list);
		// Parsing must come before initList, because the adapter is built from childCategories.
		parseChildData();
		initTopBar();
		initList();
	}

	/**
	 * 获取所传的二级分类数据
	 */
	private void parseChildData(){
		try {
			// A malformed string throws JSONException, which is caught below and leaves the list
			// empty.
			this.childCategories = new JSONArray(getIntent().getStringExtra("childData"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载二级分类列表
	 */
	private void initList(){
		listView = (ListView) findViewById(R.id.searcht_list);
		adapter = new PersonListAdapter(SecondCategoryActivity.this, childCategories, false);
		listView.setAdapter(adapter);
		//说明文字隐藏
		findViewById(R.id.note).setVisibility(View.GONE);
		listView.setOnItemClickListener(new SecondCategoryItemListener(this));
	}
}
