package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.certification.activity.CertActivity;
import com.torritec.niuren.modules.my.activity.IndividualitySignatureActivity;
import com.torritec.niuren.modules.my.activity.MyAreaActivity;
import com.torritec.niuren.modules.my.activity.MyAreaNextActivity;
import com.torritec.niuren.modules.my.activity.MyGenderActivity;
import com.torritec.niuren.modules.my.activity.MyInformationActivity;
import com.torritec.niuren.modules.my.activity.NicknameActivity;
import com.torritec.niuren.service.FileUploadService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** My information: each field is saved in t_user and on the server; the avatar is cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MyInformationTest {
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static JSONObject basic(MyUser user) {
		return user.info().optJSONObject("basicInfo");
	}

	private static MyInformationActivity open() {
		return MyUser.open(MyUser.myTab(() -> true), R.id.my_top_btn, MyInformationActivity.class);
	}

	@Test
	public void eachFieldIsSavedLocallyAndOnTheServer() throws Exception {
		MyUser user = new MyUser();
		MyInformationActivity info = open();

		NicknameActivity nickname = MyUser.openForResult(info, R.id.nickname_Layout, NicknameActivity.class);
		((EditText) nickname.findViewById(R.id.nickname_edit)).setText("小李");
		nickname.findViewById(R.id.top_bar_bt_r).performClick();
		MyUser.returnResult(nickname, info);

		MyGenderActivity gender = MyUser.openForResult(info, R.id.gender_Layout, MyGenderActivity.class);
		gender.findViewById(R.id.femal_relativeLayout).performClick();
		MyUser.returnResult(gender, info);

		MyAreaActivity province = MyUser.openForResult(info, R.id.area_Layout, MyAreaActivity.class);
		ListView provinces = (ListView) province.findViewById(R.id.provice_list);
		provinces.performItemClick(null, 2, 2);
		MyAreaNextActivity city = MyUser.setUpForResult(province, MyAreaNextActivity.class);
		((ListView) city.findViewById(R.id.provice_list)).performItemClick(null, 1, 1);
		MyUser.returnResult(city, province);
		MyUser.returnResult(province, info);

		info.findViewById(R.id.birthday_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1990, 4, 6);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.signature_layout).getVisibility());
		IndividualitySignatureActivity sign = MyUser.openForResult(info, R.id.signature_layout,
				IndividualitySignatureActivity.class);
		((EditText) sign.findViewById(R.id.signature_edit)).setText("慢慢来");
		sign.findViewById(R.id.top_bar_bt_r).performClick();
		MyUser.returnResult(sign, info);

		assertEquals("小李", text(info, R.id.nickname_text));
		assertEquals("女", text(info, R.id.gender_text));
		assertEquals("广东/深圳", text(info, R.id.area_text));
		assertEquals("1990-05-06", text(info, R.id.brithday_text));
		assertEquals("慢慢来", text(info, R.id.signature_text));
		TestSupport.waitFor(() -> "慢慢来".equals(basic(user).optString("sign")) && basic(user).optInt("sex") == 2
				&& "1990-05-06".equals(basic(user).optString("birthday")) && basic(user).optInt("cityCode") == 440300
				&& "小李".equals(basic(user).optString("nickname")));
		assertEquals(440000, basic(user).getInt("provCode"));
		User row = MyUser.row();
		assertEquals("小李", row.getNickname());
		assertEquals(2, row.getSex().intValue());
		assertEquals("广东", row.getProvName());
		assertEquals("深圳", row.getCityName());
		assertEquals(440300, row.getCityCode().intValue());
		assertEquals("1990-05-06", row.getBirthday());
		assertEquals("慢慢来", row.getSign());

		MyUser.click(info, R.id.change_cer_Layout, CertActivity.class);
	}

	@Test
	public void avatarFromCameraOrGalleryIsCroppedAndUploaded() throws Exception {
		MyUser user = new MyUser();
		MyInformationActivity info = open();
		shadowOf(App.getInstance()).clearStartedServices();

		info.findViewById(R.id.headpic_Layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(camera.getParcelableExtra("output"), crop.getData());

		info.findViewById(R.id.headpic_Layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(picked, crop.getData());
		// a crop that returns no picture uploads nothing
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		Bitmap cropped = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		// with the upload token (4005) the upload service is started
		TestSupport.waitFor(() -> shadowOf(App.getInstance()).peekNextStartedService() != null);
		Intent upload = shadowOf(App.getInstance()).getNextStartedService();
		assertEquals(FileUploadService.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildService(FileUploadService.class, upload).create().startCommand(0, 1);
		TestSupport.waitFor(() -> basic(user).optString("picUrl").length() > 0);
		assertEquals(basic(user).getString("picUrl"), MyUser.row().getPicUrl());

		// the My tab shows it, not the default avatar
		ImageView head = (ImageView) MyUser.myTab(() -> true).findViewById(R.id.head_image);
		Drawable before = head.getDrawable();
		TestSupport.waitFor(() -> head.getDrawable() != before && shadowOf(((BitmapDrawable) head.getDrawable())
				.getBitmap()).getCreatedFromResId() != R.drawable.default_avatar);
	}

	@Test
	public void withoutSdCardTheCroppedAvatarIsSavedWhereItIsReadBack() throws Exception {
		new MyUser();
		MyInformationActivity info = open();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		info.findViewById(R.id.headpic_Layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Bitmap cropped = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", cropped));
		assertEquals(112, ImageUtils.loadAvatar(App.getInstance().getUserInfo().getUin() + ".jpg", info).getWidth());
	}
}
