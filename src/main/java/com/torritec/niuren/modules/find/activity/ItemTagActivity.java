/*
 * Shows the tags of a category as up to nine check boxes and reports which are selected. onCreate
 * asks the controller for the category, and the result handler reveals one box per tag and binds
 * each box to its tag object. getSelectedTagNames reads the selection back from those tag objects
 * in the tags list that the result handler fills.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.modules.find.item.FindApi;
import com.torritec.niuren.modules.find.item.ItemCategoryInfo;

import java.util.List;

public class ItemTagActivity extends BaseActivity {
	TextView titleView = null;
	LinearLayout backView = null;
	/**
	 * There are nine boxes, so only the first nine tags are shown.
	 */
	int[] checkBoxIds = new int[]{
		R.id.button1,
		R.id.button2,
		R.id.button3,
		R.id.button4,
		R.id.button5,
		R.id.button6,
		R.id.button7,
		R.id.button8,
		R.id.button9
	};
	LinearLayout tagLayout;
	FindApi controller = new FindApi();
	private List tags;
	Intent resultIntent = new Intent();
	String tagName;
	private void initTopBar() {
        titleView = (TextView) findViewById(R.id.top_bar_text_title);
        titleView.setText(R.string.find_tag);
        backView = (LinearLayout) findViewById(R.id.top_bar_bt_back);
        backView.setOnClickListener(new ItemTagCloseListener(ItemTagActivity.this));
        tagLayout = (LinearLayout) findViewById(R.id.find_ly_tag);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_tag);
		controller = new FindApi();
		controller.addObserver(this);
		initTopBar();
		loadTags();
	}
	
	@Override
	public void onCodeChanged(int errCode) {
		super.onCodeChanged(errCode);
		switch (errCode) {
		case 3007:
				tags = controller.getCategoryById().getTags();
				tagName = controller.getCategoryById().getCategoryName();
				// The loop stops when either the tags or the nine boxes run out; boxes beyond the
				// tag count keep their layout visibility.
				for (int i = 0; i < tags.size() && i < checkBoxIds.length; i++) {
					ItemCategoryInfo.ItemTag tag = (ItemCategoryInfo.ItemTag) tags.get(i);
					CheckBox box = (CheckBox) findViewById(checkBoxIds[i]);
					box.setVisibility(View.VISIBLE);
					box.setText(tag.getTag());
					box.setOnCheckedChangeListener(new ItemTagCheckedListener(this, tag));
				}
			break;

		default:
			break;
		}
		
	}
	
	private void loadTags(){
		controller.requestCategoryById();
	}
	

	final String getSelectedTagNames(){
		StringBuilder names = new StringBuilder();
		// Selected tags are joined with commas and the trailing comma is dropped, so tags A and C
		// selected give "A,C"; with none selected the result is "".
		for (ItemCategoryInfo.ItemTag tag : (List<ItemCategoryInfo.ItemTag>)tags) {
			if(tag.isSelected()) names.append(tag.getTag()).append(",");
		}
		if(StringUtil.isEmpty(names.toString())) return "";
		return names.substring(0, names.length()-1);
	}
}
