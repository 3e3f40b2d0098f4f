/*
 * Profile screen that shows the signed-in user's data from App's user info and lets each field be
 * edited. Edits come back through onActivityResult by request code: 1 gender, 2 nickname, 3 area,
 * 4 a picked image URI, 5 a camera photo file, 6 a crop, 7 and 8 signature. Each one is saved
 * through UserInfoManager and then shown. The avatar goes from pick or camera to crop, then to a
 * cached file, then to an upload-token request on BankCardPresenter; response code 4005 in
 * onCodeChanged starts FileUploadService with that token. refreshInfo rebuilds the visible rows
 * from the user info on create and on every restart.
 */
package com.torritec.niuren.modules.my.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.broadcast.FileUploadReceiver;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.image.Logger;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.certification.activity.CertActivity;
import com.torritec.niuren.modules.my.model.BankCardPresenter;
import com.torritec.niuren.modules.my.model.UploadTokenResponse;
import com.torritec.niuren.modules.my.userinfo.UserInfoManager;
import com.torritec.niuren.service.FileUploadService;

import java.io.File;
import java.util.Calendar;

public class MyInformationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The dialog passes the clicked item's index to PhotoSourceDialogListener, so reordering these
	 * entries changes what each index means.
	 */
	public static String[] HEAD_PIC_OPTIONS = { "选择本地图片", "拍照" };
	LinearLayout backButton;
	TextView titleText;
	/**
	 * "<uin>.jpg" names both the camera photo read back on request 5 and the cached cropped
	 * avatar.
	 */
	String photoName;
	RelativeLayout headpicLayout, nicknameLayout, certLayout, genderLayout, areaLayout, signatureLayout,
			birthdayLayout;
	ImageLoader imageLoader = new ImageLoader(2);
	ImageView headpicImage;
	TextView nicknameText, genderText, signatureText, areaText;
	TextView birthdayText;

	/**
	 * These seed the date picker and are read by updateBirthdayText. Month is zero-based, as in
	 * Calendar.
	 */
	int pickerYear;
	int pickerMonth;
	int pickerDay;

	UserInfoManager profileModel;
	FileUploadReceiver uploadReceiver;
	/**
	 * The first picture URL from the token response, stored with the local path through
	 * updatePicture.
	 */
	String uploadKey;
	/**
	 * Set by saveCroppedAvatar and read when code 4005 arrives. It stays unset if the crop
	 * returned no extras.
	 */
	private String avatarPath;
	// 认证
	RelativeLayout stateLayout, industryLayout, companyLayout, postLayout, workageLayout;
	TextView stateText, industryText, companyText, postText, workYearText, industryLabel, companyLabel;

	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	BankCardPresenter updater;
	@SuppressLint("HandlerLeak")
	Handler handler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both models are created before setContentViewAndObserve because updater is passed to it.
		profileModel = new UserInfoManager();
		updater = new BankCardPresenter();
		setContentViewAndObserve(R.layout.my_information, updater);
		// photoName needs the user's uin. initViews must run before refreshInfo and loadAvatar,
		// which write to the views it looks up.
		photoName = App.getInstance().getUserInfo().getUin() + ".jpg";
		initViews();
		refreshInfo();
		initUploadReceiver();
		loadAvatar();
	}

	private void loadAvatar() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(2);
		}
		Bitmap headImage = imageLoader.loadBitmap(App.getInstance().getUserInfo().getPicUrl(), headpicImage, this,
				new AvatarLoadListener(this));

		// Only a bitmap returned right away is set here. On null the view is left as it is, with
		// AvatarLoadListener passed to the loader.
		if (headImage != null) {
			headpicImage.setImageBitmap(headImage);
		}

	}

	@Override
	public void onCodeChanged(int rspCode) {
		super.onCodeChanged(rspCode);
		switch (rspCode) {
		// upload token received: start uploading the cropped avatar
		case 4005:
			UploadTokenResponse rsp = this.updater.getUploadTokenResponse();
			// Only code 0 starts an upload. Any other code leaves the cropped avatar cached
			// locally and nothing is sent.
			if (rsp.code == 0) {
				// Only the first entry of each list is used, one avatar per request. The profile
				// records the local path and server key before the upload begins.
				uploadKey = rsp.getPicUrls().get(0);
				profileModel.updatePicture(avatarPath, uploadKey);
				Intent intentService = new Intent(this, FileUploadService.class);
				intentService.putExtra("errCode", rsp.code);
				intentService.putExtra("errMsg", rsp.message);
				intentService.putExtra("uploadToken", rsp.getUploadTokens().get(0));
				intentService.putExtra("key", rsp.getKeys().get(0));
				// The cached file goes to FileUploadService as a file URI, together with its token
				// and key.
				Uri uri = Uri.fromFile(new File(avatarPath));
				intentService.putExtra("uri", uri);
				startService(intentService);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the rows after coming back from screens started without a result, such as
		// CertActivity, so they show whatever App's user info then holds.
		refreshInfo();
	}

	private void refreshInfo() {
		Logger.log(App.getInstance().getUserInfo().toString());
		//// 认证
		stateLayout.setVisibility(View.VISIBLE);
		industryLayout.setVisibility(View.VISIBLE);
		companyLayout.setVisibility(View.VISIBLE);
		// certType null or 0 means none; 1 student shows the school and makes the company row
		// clickable; 2 worker shows post and work age; 3 freelance shows func. Other values leave
		// those three rows visible with their earlier texts.
		if (App.getInstance().getUserInfo().getCertType() == null || App.getInstance().getUserInfo().getCertType() == 0) {
			stateLayout.setVisibility(View.GONE);
			industryLayout.setVisibility(View.GONE);
			companyLayout.setVisibility(View.GONE);
			postLayout.setVisibility(View.GONE);
			workageLayout.setVisibility(View.GONE);
		} else if (App.getInstance().getUserInfo().getCertType() == 2) {
			industryLabel.setText(R.string.cer_industry);
			companyLabel.setText(R.string.cer_company);
			postLayout.setVisibility(View.VISIBLE);
			workageLayout.setVisibility(View.VISIBLE);
			stateText.setText(R.string.cer_state_worker);
			industryText.setText(App.getInstance().getUserInfo().getCategoryName());
			companyText.setText(App.getInstance().getUserInfo().getCompany());
			postText.setText(App.getInstance().getUserInfo().getTitle());
			// Work age 1 to 7 each map to a string resource. Null or 0 clears the text, and values
			// above 7 leave it unchanged.
			if (App.getInstance().getUserInfo().getWorkage() != null && App.getInstance().getUserInfo().getWorkage() != 0) {
				switch (App.getInstance().getUserInfo().getWorkage()) {
				case 1:
					workYearText.setText(R.string.short_one_year);
					break;
				case 2:
					workYearText.setText(R.string.long_one_year);
					break;
				case 3:
					workYearText.setText(R.string.long_three_year);
					break;
				case 4:
					workYearText.setText(R.string.long_five_year);
					break;
				case 5:
					workYearText.setText(R.string.long_eight_year);
					break;
				case 6:
					workYearText.setText(R.string.long_ten_year);
					break;
				case 7:
					workYearText.setText(R.string.long_fifteen_year);
					break;
				}
			} else {
				workYearText.setText("");
			}
		} else if (App.getInstance().getUserInfo().getCertType() == 1) {
			stateText.setText(R.string.cer_state_student);
			industryText.setText(App.getInstance().getUserInfo().getCategoryName());
			companyText.setText(App.getInstance().getUserInfo().getSchool());
			industryLabel.setText(R.string.profess_information);
			companyLabel.setText(R.string.cer_school);
			// This listener is set only on the student path and is never removed, so onClick
			// checks certType again.
			companyLayout.setOnClickListener(this);
			postLayout.setVisibility(View.GONE);
			workageLayout.setVisibility(View.GONE);
		} else if (App.getInstance().getUserInfo().getCertType() == 3) {
			stateText.setText(R.string.cer_state_freelance);
			industryText.setText(App.getInstance().getUserInfo().getCategoryName());
			companyText.setText(App.getInstance().getUserInfo().getFunc());
			industryLabel.setText(R.string.cer_industry);
			companyLabel.setText(R.string.cer_freelance);
			postLayout.setVisibility(View.GONE);
			workageLayout.setVisibility(View.GONE);
		}
		nicknameText.setText(App.getInstance().getUserInfo().getNickname());
		signatureText.setText(App.getInstance().getUserInfo().getSign());
		// An empty birthday or the value "0" is shown as blank.
		if (StringUtil.isEmpty(App.getInstance().getUserInfo().getBirthday())
				|| App.getInstance().getUserInfo().getBirthday().equals("0")) {
			birthdayText.setText("");
		} else {
			birthdayText.setText(App.getInstance().getUserInfo().getBirthday());
		}
		// Sex null, 0 or 3 is shown blank, 1 as male and 2 as female.
		if (App.getInstance().getUserInfo().getSex() == null || App.getInstance().getUserInfo().getSex() == 0
				|| App.getInstance().getUserInfo().getSex() == 3) {
			genderText.setText("");
		} else if (App.getInstance().getUserInfo().getSex() == 1) {
			genderText.setText(R.string.home_male);
		} else if (App.getInstance().getUserInfo().getSex() == 2) {
			genderText.setText(R.string.home_fmale);
		}
		// If either name is null the area is cleared. Otherwise it reads "province city" with a
		// space, whereas onActivityResult writes it with "/".
		if (App.getInstance().getUserInfo().getProvName() == null || App.getInstance().getUserInfo().getCityName() == null) {
			areaText.setText("");
		} else {
			areaText.setText(App.getInstance().getUserInfo().getProvName() + " " + App.getInstance().getUserInfo().getCityName());
		}
		final Calendar calendar = Calendar.getInstance();
		// Every refresh resets the picker to today minus 20 years. For example, 15 March in year Y
		// gives Y-20, month index 2, day 15.
		pickerYear = calendar.get(Calendar.YEAR) - 20;
		pickerMonth = calendar.get(Calendar.MONTH);
		pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	private void initViews() {

		headpicLayout = (RelativeLayout) findViewById(R.id.headpic_Layout);
		headpicLayout.setOnClickListener(this);
		nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_Layout);
		nicknameLayout.setOnClickListener(this);
		//// 认证
		certLayout = (RelativeLayout) findViewById(R.id.change_cer_Layout);
		certLayout.setOnClickListener(this);
		genderLayout = (RelativeLayout) findViewById(R.id.gender_Layout);
		genderLayout.setOnClickListener(this);
		areaLayout = (RelativeLayout) findViewById(R.id.area_Layout);
		areaLayout.setOnClickListener(this);
		stateLayout = (RelativeLayout) findViewById(R.id.state_Layout);
		industryLayout = (RelativeLayout) findViewById(R.id.industy_Layout);
		companyLayout = (RelativeLayout) findViewById(R.id.company_Layout);
		postLayout = (RelativeLayout) findViewById(R.id.post_Layout);
		workageLayout = (RelativeLayout) findViewById(R.id.workage_Layout);
		signatureLayout = (RelativeLayout) findViewById(R.id.signature_layout);
		signatureLayout.setOnClickListener(this);
		signatureLayout.setVisibility(View.VISIBLE);
		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
		// Birthday taps go to BirthdayClickListener, not to onClick.
		birthdayLayout.setOnClickListener(new BirthdayClickListener(this));
		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.home_pro_inf);
		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(this);
		headpicImage = (ImageView) findViewById(R.id.headpic_image);
		nicknameText = (TextView) findViewById(R.id.nickname_text);
		//// 认证
		stateText = (TextView) findViewById(R.id.state_text);
		industryText = (TextView) findViewById(R.id.industry_text);
		companyText = (TextView) findViewById(R.id.company_text);
		postText = (TextView) findViewById(R.id.post_text);
		workYearText = (TextView) findViewById(R.id.work_year_text);
		industryLabel = (TextView) findViewById(R.id.industry_textView);
		companyLabel = (TextView) findViewById(R.id.company_textView);
		areaText = (TextView) findViewById(R.id.area_text);
		genderText = (TextView) findViewById(R.id.gender_text);
		signatureText = (TextView) findViewById(R.id.signature_text);
		birthdayText = (TextView) findViewById(R.id.brithday_text);
	}

	private void initUploadReceiver() {
		// The receiver is released in onDestroy.
		uploadReceiver = new FileUploadReceiver(this);
		uploadReceiver.setListener(new UploadProgressReceiver(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_bt_back:
			finish();
			break;
		case R.id.headpic_Layout:
			showAvatarDialog();
			break;
		case R.id.nickname_Layout:
			Intent intent = new Intent(this, NicknameActivity.class);
			// Request codes here must match the cases in onActivityResult: 2 nickname, 7
			// signature, 1 gender, 3 area.
			startActivityForResult(intent, 2);
			break;
		case R.id.signature_layout:
			Intent signatureIntent = new Intent(this, IndividualitySignatureActivity.class);
			startActivityForResult(signatureIntent, 7);
			break;
		//// 认证
		case R.id.change_cer_Layout:
			startActivity(new Intent(this, CertActivity.class));
			break;
		case R.id.gender_Layout:
			startActivityForResult(new Intent(this, MyGenderActivity.class), 1);
			break;
		case R.id.area_Layout:
			startActivityForResult(new Intent(this, MyAreaActivity.class), 3);
			break;
		case R.id.company_Layout:// 学生的学校：入学年份
			if (App.getInstance().getUserInfo().getCertType() == 1) {
				startActivity(new Intent(this, SchoolYearActivity.class));
			}
			break;
		}
	}

	final void updateBirthdayText() {
		StringBuilder sb = new StringBuilder();
		// The month is shifted from zero-based and both parts are zero-padded. For example, year
		// 1999, month index 2 and day 5 give "1999-03-05". That text is read back from the view
		// and saved.
		sb.append(pickerYear).append("-").append((pickerMonth + 1) < 10 ? "0" + (pickerMonth + 1) : (pickerMonth + 1))
				.append("-").append((pickerDay < 10) ? "0" + pickerDay : pickerDay);
		birthdayText.setText(sb);
		String myBirthday = birthdayText.getText().toString();
		profileModel.updateBirthday(myBirthday);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only id 1 builds a dialog, the date picker; any other id returns null.
		case 1:
			dialog = new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			((DatePickerDialog) dialog).updateDate(pickerYear, pickerMonth, pickerDay);
			break;
		}
	}

	private void showAvatarDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.set_headpic)
				.setItems(HEAD_PIC_OPTIONS, new PhotoSourceDialogListener(this))
				.setNegativeButton(getResources().getString(R.string.cancel), new DismissListener(this)).show();
	}

	private void startCrop(Uri uri) {
		// A null URI is only logged, and the crop intent is still sent.
		if (null == uri) {
			Log.i("tag", "The uri is not exist.");
		}
		// Asks the platform crop action for a 1:1 image of 112 by 112 pixels. With return-data the
		// bitmap comes back in the "data" extra, which saveCroppedAvatar reads on request 6.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 112);
		intent.putExtra("outputY", 112);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 6);
	}

	private void saveCroppedAvatar(Intent data) {
		Bundle extras = data.getExtras();
		// Without extras, avatarPath keeps its previous value.
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			avatarPath = ImageUtils.cacheAvatar(photoName, this, photo);
		}
	}

	void showAvatar(String iconPath) {
		// The bitmap loaded from the path is rounded with a factor of 2 before display.
		Bitmap photoBmp = ImageUtils.toRoundedBitmap(ImageUtils.loadAvatar(iconPath, this), 2f);
		headpicImage.setImageBitmap(photoBmp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null) {
				String gender = data.getStringExtra("gender");
				// Compares against MyGenderActivity's literals. The returned text is displayed
				// whether or not it matched.
				if (gender.equals("男")) {
					profileModel.updateSex(1);
				} else if (gender.equals("女")) {
					profileModel.updateSex(2);
				}
				genderText.setText(gender);
			}
			break;
		case 2:
			if (data != null) {
				String myName = data.getStringExtra("nickname");
				profileModel.updateNickname(myName);
				nicknameText.setText(myName);
				Intent intent = new Intent();
				// Announces the new nickname under "key_nickname" to any receiver registered for
				// this action.
				intent.setAction("com.torritec.niuren.broadcast.action.userinfo.nickname");
				intent.putExtra("key_nickname", myName);
				sendBroadcast(intent);
			}
			break;
		case 3:
			if (data != null) {
				String provinceName = data.getStringExtra("provinceName");
				String city = data.getStringExtra("city");
				// cityCode defaults to 0 when the extra is absent.
				int cityCode = data.getIntExtra("cityCode", 0);
				profileModel.updateCity(cityCode, provinceName, city);
				// Shown as "province/city" until the next refreshInfo rewrites it with a space.
				areaText.setText(provinceName + "/" + city);
			}
			break;
		case 4:
			if (data != null) {
				Uri photoUri = data.getData();
				startCrop(photoUri);
			}
			break;
		case 5:
			// Ignores data and expects the photo at the image directory plus photoName. Without an
			// SD card it only logs.
			if (SdCardUtils.getSdCardDir() != null) {
				Uri cropUri = Uri.fromFile(new File(ImageUtils.getImageDir() + photoName));
				startCrop(cropUri);
			} else {
				Logger.log(getResources().getString(R.string.unsave_pic));
			}
			break;
		case 6:
			// Caches the crop, requests an upload token and shows progress; the 4005 response
			// continues the upload.
			if (data != null && data.getExtras() != null) {
				saveCroppedAvatar(data);
				updater.requestUploadToken();
				showProgress(this, getResources().getString(R.string.loarding), true);
			}
			break;
		case 7:
			if (data != null) {
				String mySignature = data.getStringExtra("sign");
				profileModel.updateSign(mySignature);
				signatureText.setText(mySignature);
			}
			break;
		// Request 8 is handled the same way as 7.
		case 8:
			if (data != null) {
				String mySignature = data.getStringExtra("sign");
				profileModel.updateSign(mySignature);
				signatureText.setText(mySignature);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters only once. Clearing the field makes any later call skip this step.
		if (uploadReceiver != null) {
			unregisterReceiver(uploadReceiver);
			uploadReceiver = null;
		}
		super.onDestroy();
	}
}
