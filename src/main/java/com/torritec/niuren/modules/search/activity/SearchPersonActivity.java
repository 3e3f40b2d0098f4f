/*
 * Shows the person-search form and turns it into a search request. Listeners bound in onCreate
 * write the chosen identity (proType), sex and category into this activity's fields. search then
 * copies them, with the company text, into an Intent for SearchResultActivity. The category comes
 * back from the picker in onActivityResult, and a matching answer from the result screen closes
 * this form too.
 */
package com.torritec.niuren.modules.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.search.DropdownAdapter;

public class SearchPersonActivity extends BaseActivity {
	LinearLayout industryView = null;
	TextView categoryText = null;
	TextView categoryLabel = null;
	EditText companyInput = null;
	TextView companyLabel = null;
	RelativeLayout companyLayout = null;
	RadioGroup identityGroup;
	RadioGroup sexGroup;

	TextView titleText = null;
	LinearLayout backButton = null;
	Button searchButton = null;

	private DropdownAdapter dialog = null;

	/**
	 * Used as the request code and also expected back as the result code, so a pick counts only
	 * when the picker answers with this value.
	 */
	static int requestCategory = 3; // request code for the category list

	/**
	 * Values sent if no radio change fires: proType 2 here and sex 1 below, the same values the
	 * work and first sex buttons set.
	 */
	int proType = 2;
	/**
	 * Stays 0 until a category is picked, so a search without a pick sends 0; a change of identity
	 * sets it back to 0.
	 */
	long categoryId;
	int sex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_person);

		initTopBar();
		// findViews must run before bindListeners, which calls methods on the views it finds.
		findViews();
		bindListeners();
	}

	private void initTopBar() {
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.find);
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(new PersonBackListener(this));
		searchButton = (Button) findViewById(R.id.top_bar_bt_r);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new PersonSearchListener(this));

	}
	final void search(){
		Intent intent=new Intent(this,SearchResultActivity.class);
		intent.putExtra("key_sex", sex);
		intent.putExtra("key_proType", proType);
		intent.putExtra("key_categoryId", categoryId);
		intent.putExtra("key_title", companyInput.getText().toString());
		// Request code 100: if the result screen ends with result code 100, onActivityResult
		// finishes this form as well.
		this.startActivityForResult(intent, 100);
	}

	private void bindListeners() {

		// 跳转到列表
		industryView.setOnClickListener(new PersonCategoryListener(this));

		identityGroup
				.setOnCheckedChangeListener(new IdentityCheckListener(this));

		sexGroup.setOnCheckedChangeListener(new SexCheckListener(this));

	}

	private void findViews() {
		industryView = (LinearLayout) findViewById(R.id.search_view_idustry);
		categoryText = (TextView) findViewById(R.id.search_tv_category);
		categoryLabel = (TextView) findViewById(R.id.search_tv_category_label);
		companyLayout = (RelativeLayout) findViewById(R.id.search_view_company);
		companyInput = (EditText) findViewById(R.id.search_et_company);
		companyLabel = (TextView) findViewById(R.id.search_tv_company_label);
		identityGroup = (RadioGroup) findViewById(R.id.search_rg_iden);
		sexGroup = (RadioGroup) findViewById(R.id.search_rg_sex);

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both codes must equal requestCategory; a canceled pick returns another result code and
		// leaves the category as it was.
		if (requestCode == requestCategory && resultCode == requestCategory) {
			categoryId = data.getLongExtra("secondCategoryId", 0L);
			String categoryName = data.getStringExtra("secondCategoryName");
			categoryText.setText(categoryName);
			// Turns the text black once a picked name replaces the hint.
			categoryText.setTextColor(getResources().getColor(R.color.black));

		} else if (requestCode == 100 && resultCode == 100) {
			finish();
		}

	}

}
