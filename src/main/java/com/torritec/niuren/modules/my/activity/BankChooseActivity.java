/*
 * Lists banks for BankCardInitActivity to choose from. Each name in the banks string array is
 * paired with the logo at the same index. loadBankList builds one map per bank, keyed ItemImage
 * and ItemText, and binds the maps to the row layout through a SimpleAdapter. The top bar's back
 * button returns a result with a "bankName" extra.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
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

public class BankChooseActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	LinearLayout backButton;
	TextView titleText;
	ListView listView;

	/**
	 * Indexed in step with R.array.banks. The string array must have no more entries than this
	 * array has logos.
	 */
	final int[] bankLogoIds = { R.drawable.b_gongshang, R.drawable.b_nongye,
			R.drawable.b_jianshe, R.drawable.b_zhongguo, R.drawable.b_youzheng,
			R.drawable.b_zhaoshang, R.drawable.b_jiaotong, R.drawable.b_pufa,
			R.drawable.b_guangfa, R.drawable.b_minsheng, R.drawable.b_pinan,
			R.drawable.b_guangda, R.drawable.b_xingye, R.drawable.b_zhongxin };

	private String[] bankNames;

	/**
	 * Holds one HashMap per row; SimpleAdapter reads each row's values by key.
	 */
	ArrayList bankItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bank_list);
		initViews();
		loadBankList();
	}

	private void loadBankList() {
		bankNames = getResources().getStringArray(R.array.banks);
		bankItems = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < bankNames.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", bankLogoIds[i]);
			item.put("ItemText", bankNames[i]);
			bankItems.add(item);
		}

		// The from and to arrays pair up by position: ItemImage goes to banklogo_image and
		// ItemText goes to bankname_text. SimpleAdapter treats an Integer bound to an ImageView as
		// a drawable resource id.
		SimpleAdapter adapter = new SimpleAdapter(this, bankItems,
				R.layout.item_bank_list, new String[] { "ItemImage",
						"ItemText" }, new int[] { R.id.banklogo_image,
						R.id.bankname_text });
		listView.setAdapter(adapter);
		// A ListView keeps a single item-click listener, so this one replaces the listener set in
		// initViews.
		listView.setOnItemClickListener(new BankItemClickListener(this));
	}

	private void initViews() {
		// TOP BAR
		backButton = (LinearLayout) this.findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.personal_bank);

		listView = (ListView) this.findViewById(R.id.bank_listView);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// top bar 通用元素
		case R.id.top_bar_bt_back:
			Intent intent = new Intent();
			// The extra is a single space, not an empty string, and it is returned with result
			// code 100.
			intent.putExtra("bankName", " ");
			setResult(100, intent);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
