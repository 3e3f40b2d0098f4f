/*
 * Shows a second-level list of areas that the caller passes in as a JSON string under the "data"
 * extra. onCreate runs loadData before initList because the adapter is built from the parsed
 * array. The layout and top bar match the province screen. Item clicks are handled by
 * CityPickListener.
 */
package com.torritec.niuren.modules.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.my.adapter.ProvinceAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class MyAreaNextActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	ProvinceAdapter adapter = null;
	LinearLayout backButton;
	TextView titleText;
	JSONArray areas = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_area_province);
		loadData();
		initViews();
		initList();
	}

	private void loadData() {
		try {
			// If the extra is not valid JSON, the exception is printed and areas keeps its empty
			// default, so the list shows no rows.
			areas = new JSONArray(getIntent().getStringExtra("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.area);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.provice_list);
		// Uses whatever loadData left in areas. Calling initList before loadData would bind the
		// empty default array.
		adapter = new ProvinceAdapter(this, areas, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CityPickListener(this));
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
