/*
 * Edits the current user's identity certification. The form opens in the user's saved type (1
 * student, 2 workplace, 3 freelance) and fills its two fields from the user. loadCategoryData
 * passes the type to CertDataLoader on the shared thread pool, and CertHandler's message 0 later
 * rebuilds the autocomplete adapter on the UI thread. A category is picked through
 * FirstCategoryActivity with request code 3. On submit, students and freelancers are stored at
 * once, while workplace users go on to CertExtraActivity with request 100; its result 100 closes
 * this screen too.
 */
package com.torritec.niuren.modules.certification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.search.DropdownAdapter;
import com.torritec.niuren.modules.certification.update.CertStore;

import java.util.List;

/**
 * 身份认证页面
 */
public class CertActivity extends BaseActivity {
	TextView titleText = null;//标题
	LinearLayout backLayout = null;//返回按钮
	Button nextButton = null;//下一步（保存）
	RadioButton workRadio;//职场人士
	RadioButton studentRadio;//学生
	RadioButton freelanceRadio;//自由职业
	/**
	 * Holds 1, 2 or 3, and decides the labels, the hints, the right button's text and which branch
	 * submit takes.
	 */
	int certType;//身份类型
	LinearLayout industryLayout = null;

	RadioGroup identityGroup;
	TextView categoryText = null;//行业名称（或自由职业名称）
	TextView categoryLabel = null;//第一标签
	AutoCompleteTextView companyInput = null;//公司名称Input
	TextView companyLabel = null;//第二标签
	private DropdownAdapter companyAdapter = null;//公司名称Adapter
	List companySuggestions;//公司名称Array
	/**
	 * Starts as an empty array rather than null; updateCompanyAdapter reads it together with
	 * companySuggestions.
	 */
	String[] suggestionsArray = new String[]{};
	/**
	 * Both values start from the current user and are replaced by the picker's result; submit
	 * saves these, not the text shown on screen.
	 */
	private long categoryId;//行业Id
	private String categoryName;//行业名称
	/**
	 * Created as a field while the activity is built, so its messages are handled on the main
	 * looper.
	 */
	Handler handler = new CertHandler(this);
	CertStore certStore;//保存数据Dao

	/**
	 * 加载标题栏
	 */
	private void initTopBar() {
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.cer);
		backLayout = (LinearLayout) findViewById(R.id.top_bar_bt_back);//返回按钮
		backLayout.setOnClickListener(new CertBackListener(this));
		//下一步（保存）按钮
		nextButton = (Button) findViewById(R.id.top_bar_bt_r);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText(R.string.next);
		nextButton.setOnClickListener(new CertSubmitListener(this));

	}

	/**
	 * @see BaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_cert_person);
		this.certStore =  new CertStore();
		// initTopBar must run before initViews, which sets nextButton's text for each type and
		// would otherwise find it null.
		this.initTopBar();

		this.initViews();
		this.initListeners();
	}

	/**
	 * 加载当前数据控件（行业、单位/学校等）
	 */
	private void initViews() {

		identityGroup = (RadioGroup)findViewById(R.id.search_rg_iden);
		workRadio = (RadioButton)findViewById(R.id.search_rb_work);
		studentRadio = (RadioButton)findViewById(R.id.search_rb_student);
		freelanceRadio = (RadioButton)findViewById(R.id.search_rb_freelance);
		industryLayout = (LinearLayout) findViewById(R.id.search_view_idustry);
		categoryText = (TextView) findViewById(R.id.search_tv_category);
		categoryLabel = (TextView) findViewById(R.id.search_tv_category_label);
		companyLabel = (TextView) findViewById(R.id.search_tv_company_label);
		companyInput = (AutoCompleteTextView) findViewById(R.id.search_et_company);

		// A null or 0 stored type falls back to 2, so an uncertified user starts on the workplace
		// form; for example, 0 becomes 2 and 3 stays 3.
		certType = App.getInstance().getCurrentUser().getCertType() == null || App.getInstance().getCurrentUser().getCertType() == 0 ? 2 : App.getInstance().getCurrentUser().getCertType();
		categoryName = App.getInstance().getCurrentUser().getCategoryName();
		categoryId = App.getInstance().getCurrentUser().getCategoryId();
		// Students and freelancers get a Save button because submit stores them directly.
		// Workplace users get Next because a second page follows.
		switch (certType) {
			case 1:
				//学生
				studentRadio.setChecked(true);
				categoryText.setText(App.getInstance().getCurrentUser().getCategoryName() == null ? "" : App.getInstance().getCurrentUser().getCategoryName());
				companyInput.setText(App.getInstance().getCurrentUser().getSchool() == null ? "" : App.getInstance().getCurrentUser().getSchool());
				categoryLabel.setText(R.string.cer_major);
				companyLabel.setText(R.string.cer_school);
				categoryText.setHint(R.string.cer_major_hint);
				companyInput.setHint(R.string.cer_school_hint);
				nextButton.setText(R.string.save);
				break;
			case 2:
				//职场人士
				workRadio.setChecked(true);
				categoryText.setText(App.getInstance().getCurrentUser().getCategoryName() == null ? "" : App.getInstance().getCurrentUser().getCategoryName());
				companyInput.setText(App.getInstance().getCurrentUser().getCompany() == null ? "" : App.getInstance().getCurrentUser().getCompany());
				categoryLabel.setText(R.string.cer_industry);
				companyLabel.setText(R.string.cer_company);
				categoryText.setHint(R.string.cer_industry_hint);
				companyInput.setHint(R.string.cer_company_hint);
				nextButton.setText(R.string.next);
				break;
			case 3:
				//自由职业
				freelanceRadio.setChecked(true);
				categoryText.setText(App.getInstance().getCurrentUser().getCategoryName() == null ? "" : App.getInstance().getCurrentUser().getCategoryName());
				// For freelancers the second field holds the user's func value instead of a
				// company.
				companyInput.setText(App.getInstance().getCurrentUser().getFunc() == null ? "" : App.getInstance().getCurrentUser().getFunc());
				categoryLabel.setText(R.string.cer_industry);
				companyLabel.setText(R.string.cer_freelance);
				categoryText.setHint(R.string.cer_industry_hint);
				companyInput.setHint(R.string.cer_freelance_hint);
				nextButton.setText(R.string.save);
				break;
		}
		// Loads for the type just resolved; changing the radio selection is handled by
		// CertTypeChangeListener.
		this.loadCategoryData(this.certType);
	}

	/**
	 * 个人信息页面数据监听
	 */
	private void initListeners() {
		//点击选择行业
		industryLayout.setOnClickListener(new CertCategoryListener(this));
		//点击选择身份
		identityGroup.setOnCheckedChangeListener(new CertTypeChangeListener(this));
	}


	/**
	 * 保存
	 */
	final void submit() {
		//非空验证
		if(categoryText.getText().equals("") || companyInput.getText().toString().equals("")){
			// Both fields are required; if either is missing, the missing-information dialog
			// appears and nothing is stored.
			this.showConfirmDialog(this.getResources().getString(R.string.lack_message), "",new AlertDismissListener(this),null);
		} else{
			if(this.certType == 2){//职场人士，跳转下一页
				String companyName = companyInput.getText().toString();
				Intent intent = new Intent(CertActivity.this, CertExtraActivity.class);
				intent.putExtra("secondCategoryId", this.categoryId);
				intent.putExtra("secondCategoryName", this.categoryName);
				intent.putExtra("companyName", companyName);
				// Request code 100 matches onActivityResult, where CertExtraActivity's result 100
				// finishes this screen as well.
				this.startActivityForResult(intent, 100);
			}else if(this.certType == 1){//学生，保存数据
				String companyName = companyInput.getText().toString();
				// Besides the store, only the category name is copied onto the in-memory user in
				// the student branch.
				this.certStore.updateStudentProInfo(1, this.categoryId, this.categoryName, companyName);
				App.getInstance().getCurrentUser().setCategoryName(this.categoryName);
				this.finish();
			}else if(this.certType == 3){//自由职业，保存数据
				String companyName = companyInput.getText().toString();
				this.certStore.updateFreelanceProInfo(3, this.categoryId, this.categoryName, companyName);
				this.finish();
			}
		}
	}

	/**
	 * 公司名称自动补齐Adapter更新
	 */
	final void updateCompanyAdapter(){
		// A fresh adapter is built on each call, from suggestionsArray and companySuggestions as
		// they are when message 0 is handled.
		companyAdapter = new DropdownAdapter(this, R.layout.dropdown_item_line, this.suggestionsArray, this.companySuggestions, -1);
		companyInput.setAdapter(companyAdapter);
	}

	/**
	 * 按身份类型在后台加载数据
	 */
	void loadCategoryData(final int type){
		// Keeps the loading off the UI thread by queuing it on the app-wide pool.
		App.threadPool.execute(new CertDataLoader(this, type));
	}

	/**
	 * 数据回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 3 is both the request sent by CertCategoryListener and the result
		// FirstCategoryActivity relays with the second-level choice.
		if(requestCode == 3 && resultCode == 3){//选择行业界面
			//获取最终选择的二级行业
			Log.d(logger.getTag(), data.getStringExtra("firstCategoryName") + data.getStringExtra("secondCategoryName"));
			// If the id extra is missing, it defaults to 0.
			categoryId = data.getLongExtra("secondCategoryId", 0);
			categoryName = data.getStringExtra("secondCategoryName");
			categoryText.setText(categoryName);
			categoryText.setTextColor(getResources().getColor(R.color.black));
		}else if(requestCode == 100 && resultCode == 100){//添加工作年限界面，保存后回退回来
			this.finish();
		}
	}

}
