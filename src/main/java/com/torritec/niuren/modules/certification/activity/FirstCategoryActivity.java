/*
 * Lists first-level categories from CategoryCache for the type in the proType extra. Types 2 and 3
 * get the worker categories and type 1 gets the student ones. Item taps are handled by
 * FirstCategoryItemListener. When the next screen returns result 3 for request 3, this screen
 * sends that result and its data straight back with code 3 and closes, so the caller receives the
 * second-level choice directly.
 */
package com.torritec.niuren.modules.certification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.data.CategoryCache;
import com.torritec.niuren.modules.search.adapter.PersonListAdapter;

import org.json.JSONArray;

/**
 * 选择第一级分类
 */
public class FirstCategoryActivity extends BaseActivity {
	ListView listView = null;//列表
	/**
	 * Starts empty, so any proType other than 1, 2 or 3 gives an empty list instead of null.
	 */
	JSONArray categories = new JSONArray();//一级分类
	PersonListAdapter adapter = null;//Adapter
	TextView titleText = null;//标题
	LinearLayout backLayout = null;//返回按钮

	/**
	 * 加载标题栏
	 */
	private void initTopBar(){
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		// Any other proType, including a missing one read as 0, gets the student title.
		if(this.getIntent().getIntExtra("proType", 0) == 2
				|| this.getIntent().getIntExtra("proType", 0) == 3){//职场人士，自由职业
			titleText.setText(R.string.cer_industry);
		}else{//学生
			titleText.setText(R.string.cer_professional);
		}
		backLayout = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backLayout.setOnClickListener(new FirstCategoryBackListener(this));
	}

	/**
	 * 初始化页面控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_list);
		// Must run before initList, which hands the categories array to the adapter.
		loadCategories();
		initTopBar();
		initList();
	}

	/**
	 * 从缓存读取分类数据
	 */
	private void loadCategories(){
		if(this.getIntent().getIntExtra("proType", 0) == 2
				|| this.getIntent().getIntExtra("proType", 0) == 3) {//职场人士，自由职业
			this.categories = CategoryCache.getInstance().getWorkerItems();
		}else if(this.getIntent().getIntExtra("proType", 0) == 1){//学生
			this.categories = CategoryCache.getInstance().getStudentItems();
		}
	}

	/**
	 * 加载列表
	 */
	private void initList(){
		listView = (ListView) findViewById(R.id.searcht_list);
		adapter = new PersonListAdapter(FirstCategoryActivity.this, categories, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FirstCategoryItemListener(this));
	}

	/**
	 * 回调并直接返回上级主页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 3 && resultCode == 3){
			this.setResult(3, data);
			this.finish();
		}
	}

}
