package com.torritec.niuren.modules.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.service.UserQueryDao;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.service.FileUploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

/**
 * Tests registration and login by mobile number and the four-digit code that the server sends to
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	static final String MOBILE = "13800000001";

	@Test
	public void registersNewNumberWithNicknameAndAvatarFromCameraOrGallery() throws Exception {
		ReplacementServer server = TestSupport.server();
		RegisterActivity activity = toCodeStep(MOBILE);
		typeCode(activity, server.lastCode(MOBILE));
		activity.findViewById(R.id.reg_btn_next).performClick();
		// On the nickname step, reg_edit_mobile holds the nickname.
		TestSupport.waitFor(() -> activity.findViewById(R.id.reg_edit_mobile).isShown());
		((EditText) activity.findViewById(R.id.reg_edit_mobile)).setText("Ni");
		((EditText) activity.findViewById(R.id.reg_edit_mobile)).setText("");
		// The text is typed and then cleared, so the disabled state comes after a text change and
		// not only from the initial layout.
		assertFalse(activity.findViewById(R.id.reg_bt_complete).isEnabled());
		((EditText) activity.findViewById(R.id.reg_edit_mobile)).setText("Niu");
		activity.findViewById(R.id.reg_bt_photo).performClick();
		// In the photo dialog, item 1 is the camera and item 0 is the gallery.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Intent cameraCrop = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The crop step is given the file the camera was told to write.
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cameraCrop.getData());
		// Cancelling this crop leaves no avatar, so the photo is picked again from the gallery.
		shadowOf(activity).receiveResult(cameraCrop, Activity.RESULT_CANCELED, null);
		activity.findViewById(R.id.reg_bt_photo).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The 112 pixel width is checked again on the home avatar at the end.
		Bitmap cropped = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedService() != null);
		// Robolectric records started services without running them, so the upload service is
		// built and run by hand.
		Robolectric.buildService(FileUploadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
		// The upload must reach the server before completing, so the stored user carries the
		// picture URL.
		TestSupport.waitFor(() -> basicInfo(server, "picUrl").length() > 0);
		activity.findViewById(R.id.reg_bt_complete).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		TestSupport.waitFor(() -> basicInfo(server, "nickname").equals("Niu"));
		User user = new UserQueryDao().getUser();
		assertEquals("Niu", user.getNickname());
		assertEquals(MOBILE, user.getMobile());
		assertEquals(basicInfo(server, "picUrl"), user.getPicUrl());
		// The home screen is built from the intent that the register screen started.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		TestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.home_nickname_text)).getText().toString().equals("Niu"));
		ImageView avatar = home.findViewById(R.id.home_portrait);
		assertEquals(112, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void logsInWithKnownNumberAndRefusesWrongCode() throws Exception {
		ReplacementServer server = TestSupport.server();
		long uin = TestSupport.signUp("13800000002", "Lu").getLong("uin");
		RegisterActivity activity = toCodeStep("13800000002");
		String code = server.lastCode("13800000002");
		String wrong = "";
		for (char c : code.toCharArray()) {
			// Each digit is shifted by one, modulo 10 (1290 becomes 2301), so the wrong code has
			// the same length but differs at every position.
			wrong += (char) ('0' + (c - '0' + 1) % 10);
		}
		typeCode(activity, wrong);
		activity.findViewById(R.id.reg_btn_next).performClick();
		TestSupport.waitFor(() -> dialogTitle().equals(activity.getString(R.string.verification_code_error)));
		// A wrong code starts no screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// Four deletes empty all four code boxes.
		for (int i = 0; i < 4; i++) {
			pressKey(activity, Keyboard.KEYCODE_DELETE);
		}
		typeCode(activity, code);
		activity.findViewById(R.id.reg_btn_next).performClick();
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(uin, (long) new UserQueryDao().getUser().getUin());
	}

	@Test
	public void wrongNumberGetsTheAppsMessage() throws Exception {
		ReplacementServer server = TestSupport.server();
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The first number has only 10 digits; the second has 11 digits but starts with 2.
		for (String number : new String[] { "1380000000", "23800000000" }) {
			((EditText) activity.findViewById(R.id.edit_mobile)).setText(number);
			activity.findViewById(R.id.login_btn_next).performClick();
			assertEquals(activity.getString(R.string.error_tel), dialogTitle());
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
			// A refused number never reaches the server, so no code exists for it.
			assertNull(server.lastCode(number));
		}
	}

	@Test
	public void agreementLinkOpensItsPage() {
		ReplacementServer server = TestSupport.server();
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.findViewById(R.id.agreement_text).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
		WebView page = agreement.findViewById(R.id.comm_problem);
		assertEquals(server.getAgreementUrl(), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void leavingTheCodeStepStopsTheCountdown() throws Exception {
		TestSupport.server();
		RegisterActivity activity = toCodeStep("13800000005");
		TextView resend = activity.findViewById(R.id.reg_tv_resend);
		// The first wait and idle run anything posted before onDestroy and fix the baseline text.
		// After the second wait the text must not have changed.
		activity.onDestroy();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		String shown = resend.getText().toString();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, resend.getText().toString());
	}

	/** Opens the register screen, enters the number, confirms it and waits for the code step. */
	static RegisterActivity toCodeStep(String mobile) {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.edit_mobile)).setText(mobile);
		activity.findViewById(R.id.login_btn_next).performClick();
		assertEquals(activity.getString(R.string.confirm_tel), dialogTitle());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		TestSupport.waitFor(() -> activity.findViewById(R.id.reg_tv_mobile).isShown());
		return activity;
	}

	static String dialogTitle() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns an empty string when no dialog is shown, so waitFor conditions can poll before
		// one appears.
		return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.title)).getText().toString();
	}

	static String basicInfo(ReplacementServer server, String field) {
		try {
			// This reads the server record for MOBILE only, which is the number that the first
			// test registers.
			return server.myAllInfo(MOBILE).getJSONObject("basicInfo").getString(field);
		} catch (org.json.JSONException e) {
			// The exception becomes an assertion failure, so callers, the waitFor conditions
			// included, need no throws clause.
			throw new AssertionError(e);
		}
	}

	/** Touches the code boxes, which shows the app's code keyboard, and types the code on it. */
	static void typeCode(RegisterActivity activity, String code) {
		for (char c : code.toCharArray()) {
			pressKey(activity, c);
		}
		// The four boxes together must read back the code, one digit per box.
		assertEquals(code, ((TextView) activity.findViewById(R.id.reg_tv_code_1)).getText().toString()
				+ ((TextView) activity.findViewById(R.id.reg_tv_code_2)).getText()
				+ ((TextView) activity.findViewById(R.id.reg_tv_code_3)).getText()
				+ ((TextView) activity.findViewById(R.id.reg_tv_code_4)).getText());
	}

	static void pressKey(RegisterActivity activity, int keyCode) {
		long t = SystemClock.uptimeMillis();
		// Touching the code area first brings up the code keyboard, which the key search below
		// needs.
		activity.findViewById(R.id.reg_lo_code).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		KeyboardView keyboard = activity.findViewById(R.id.keyboard_view);
		for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
			// Digit keys are matched by their char value, and delete by KEYCODE_DELETE. A key is
			// pressed by a down and up at its centre, 50 ms apart.
			if (key.codes[0] == keyCode) {
				float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
				keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}
}
