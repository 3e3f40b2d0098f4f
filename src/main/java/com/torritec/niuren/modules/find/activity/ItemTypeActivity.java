/*
 * Lists item types for the user to choose from. onCreate requests the categories from the
 * controller, and when the 3006 result arrives the returned types replace typeList and a new
 * ItemTypeAdapter is set on the list. Taps go to ItemTypeItemClickListener.
 */
package com.torritec.niuren.modules.find.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.find.adapter.ItemTypeAdapter;
import com.torritec.niuren.modules.find.item.FindApi;
import com.torritec.niuren.modules.find.item.ItemTypeList;

import java.util.ArrayList;
import java.util.List;

public class ItemTypeActivity extends BaseActivity {
	TextView titleView = null;
	LinearLayout backView = null;
	ListView listView = null;
	FindApi controller;
	/**
	 * Starts empty and is replaced, not filled, when the type list arrives.
	 */
	List<ItemTypeList.ItemType> typeList = new ArrayList();
	private ItemTypeAdapter adapter = null;
	private void initTopBar() {
        titleView = (TextView) findViewById(R.id.top_bar_text_title);
        titleView.setText(R.string.find_classification);
        backView = (LinearLayout) findViewById(R.id.top_bar_bt_back);
        backView.setOnClickListener(new ItemTypeCloseListener(ItemTypeActivity.this));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		controller = new FindApi();
		controller.addObserver(this);
		initTopBar();
		loadItemTypes();
		initListView();
	}
	
	@Override
	public void onCodeChanged(int errCode) {
		super.onCodeChanged(errCode);
		switch (errCode) {
		case 3006:
			// Each result builds a new adapter over the returned list instead of updating the old
			// one, and it uses the listView assigned in initListView, which onCreate calls right
			// after the request.
			typeList = this.controller.getItemCategories().getItemTypes();
			adapter = new ItemTypeAdapter(this, typeList);
			listView.setAdapter(adapter);
			break;

		default:
			break;
		}
		
	}
	
	private void loadItemTypes(){
		controller.requestItemCategories();
	}
	
	private void initListView(){
		listView = (ListView) findViewById(R.id.searcht_list);
		listView.setOnItemClickListener(new ItemTypeItemClickListener(this));
	}
	
}
