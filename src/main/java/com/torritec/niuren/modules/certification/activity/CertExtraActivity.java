/*
 * Second certification step, for workplace users only. It takes the category and company passed
 * from CertActivity, asks for work years and a job title, stores all of them through CertStore,
 * and mirrors them onto the in-memory current user. Work years are an option code from 1 to 7
 * shown as a text label. Tapping the label opens a picker whose result 3 carries the chosen code
 * in secondCategoryId. Finishing with result 100 makes CertActivity close as well.
 */
package com.torritec.niuren.modules.certification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.certification.model.CertModel;
import com.torritec.niuren.modules.certification.update.CertStore;

/**
 * 职业认证页面
 */
public class CertExtraActivity extends BaseActivity {
	TextView titleText = null;//标题
	LinearLayout backLayout = null;//返回按钮
	Button saveButton = null;//下一步（保存）
	TextView yearText;//工作年限
	EditText postInput;//职位Input

	/**
	 * An option code, not a count of years: 1 to 7 map to the ranges labelled in initViews, and 0
	 * means unset.
	 */
	private int workYears;//工作年限

	private CertModel certModel;//认证
	private CertStore certStore;//保存数据Dao

	/**
	 * 加载标题栏
	 */
	private void initTopBar() {
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.cer);
		backLayout = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backLayout.setOnClickListener(new FinishClickListener(this));
		saveButton = (Button) findViewById(R.id.top_bar_bt_r);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(R.string.save);
		saveButton.setOnClickListener(new ExtraSubmitClickListener(this));
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.certModel = new CertModel();
		this.certStore = new CertStore();
		this.setContentView(R.layout.activity_certification_extra);
		this.certModel.addObserver(this);
		this.initViews();
		this.initTopBar();
	}

	/**
	 * 加载数据控件
	 */
	private void initViews() {
		//加载可选工作年限
		yearText = (TextView) findViewById(R.id.cert_tv_year);

		// A null stored work age becomes 0, which matches no case below, so the label keeps its
		// layout text.
		this.workYears = App.getInstance().getCurrentUser().getWorkage() == null ? 0 : App.getInstance().getCurrentUser().getWorkage();

		// For example, a stored 4 shows the long_five_year text.
		switch (this.workYears) {
			case 1:
				yearText.setText(R.string.short_one_year);
				break;
			case 2:
				yearText.setText(R.string.long_one_year);
				break;
			case 3:
				yearText.setText(R.string.long_three_year);
				break;
			case 4:
				yearText.setText(R.string.long_five_year);
				break;
			case 5:
				yearText.setText(R.string.long_eight_year);
				break;
			case 6:
				yearText.setText(R.string.long_ten_year);
				break;
			case 7:
				yearText.setText(R.string.long_fifteen_year);
				break;
		}

		postInput = (EditText) findViewById(R.id.cer_extra_edit_post);
		postInput.setText(App.getInstance().getCurrentUser().getTitle() == null ? "" : App.getInstance().getCurrentUser().getTitle());
		// Tapping the year label opens the picker, and its choice arrives in onActivityResult.
		yearText.setOnClickListener(new OpenCategoryClickListener(this));
	}

	/**
	 * 保存数据
	 */
	final void saveCertification() {
		// Both the work-years label and the title are required; if either is empty, a dialog
		// appears and nothing is stored.
		if(yearText.getText().equals("") || postInput.getText().toString().equals("")){
			this.showConfirmDialog(this.getResources().getString(R.string.lack_message), "",new ExtraDialogDismissListener(this),null);
		}else{
			// These extras come from CertActivity.submit; a missing id becomes 0.
			final long categoryId = this.getIntent().getLongExtra("secondCategoryId", 0);
			final String categoryName = this.getIntent().getStringExtra("secondCategoryName");
			final String company = this.getIntent().getStringExtra("companyName");
			String post = postInput.getText().toString();
			// The first argument, 2, is the workplace certification type.
			this.certStore.updateWorkProInfo(2, categoryId, categoryName, company, this.workYears, post);
			this.logger.info("工作年限：" + this.workYears);

			// Updates the in-memory user to match what was just stored, and clears its sync flag.
			App.getInstance().getCurrentUser().setCertType(2);
			App.getInstance().getCurrentUser().setCategoryId(categoryId);
			App.getInstance().getCurrentUser().setCategoryName(categoryName);
			App.getInstance().getCurrentUser().setCompany(company);
			App.getInstance().getCurrentUser().setWorkage(this.workYears);
			App.getInstance().getCurrentUser().setTitle(post);
			App.getInstance().getCurrentUser().setIsSync(false);

			// CertActivity waits for result code 100 before finishing itself, so both steps close
			// together.
			this.setResult(100);
			CertExtraActivity.this.finish();
		}
	}

	/**
	 * 工作年限选择回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 3 && resultCode == 3){
			// The picker reuses the category extras: secondCategoryId carries the work-years code
			// as a long, narrowed here to int; for example, 5L becomes 5.
			this.workYears = (int) data.getLongExtra("secondCategoryId", 0);
			yearText.setText(data.getStringExtra("secondCategoryName"));
		}
	}
}
