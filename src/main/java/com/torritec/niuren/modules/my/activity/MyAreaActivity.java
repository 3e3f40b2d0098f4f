/*
 * Shows the top-level region list from AreaDataManager as the first step of choosing an area.
 * onCreate sets up the top bar and then fills a ListView through ProvinceAdapter. Item clicks go
 * to AreaItemClickListener. When a child screen started with request code 3 comes back with result
 * code 3, its data is passed straight up to this screen's caller and this screen closes, so the
 * caller gets a single result for the whole chain.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.data.AreaDataManager;
import com.torritec.niuren.modules.my.adapter.ProvinceAdapter;

import org.json.JSONArray;

public class MyAreaActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	ProvinceAdapter adapter = null;
	LinearLayout backButton;
	TextView titleText;
	JSONArray provinces = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_area_province);
		initViews();
		initList();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.area);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.provice_list);
		// The array returned here replaces the empty placeholder from the field initializer, and
		// the adapter is built on it.
		provinces = AreaDataManager.getInstance().getRegionItems();
		adapter = new ProvinceAdapter(this, provinces, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AreaItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 3. Any other result, including a cancel, keeps this list open so the
		// user can pick again.
		if (requestCode == 3 && resultCode == 3) {
			// The intent is forwarded unchanged. MyInformationActivity reads provinceName, city
			// and cityCode from it on its request code 3.
			setResult(3, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			finish();
			break;
		}
	}
}
