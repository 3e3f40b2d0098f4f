package com.torritec.niuren.modules.register.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	static final String MOBILE = "13800000001";

	@Test
	public void registersNewNumber() throws Exception {
		ReplacementServer server = TestSupport.server();
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.edit_mobile)).setText(MOBILE);
		activity.findViewById(R.id.login_btn_next).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.positiveButton).performClick();
		TestSupport.waitFor(() -> activity.findViewById(R.id.reg_tv_mobile).isShown());
		String code = server.lastCode(MOBILE);
		typeCode(activity, code);
		activity.findViewById(R.id.reg_btn_next).performClick();
		TestSupport.waitFor(() -> activity.findViewById(R.id.reg_edit_mobile).isShown());
		((EditText) activity.findViewById(R.id.reg_edit_mobile)).setText("Niu");
		activity.findViewById(R.id.reg_bt_photo).performClick();
		AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(source).clickOnItem(0);
		Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		Bitmap cropped = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedService() != null);
		Intent upload = shadowOf(activity).getNextStartedService();
		Robolectric.buildService(FileUploadService.class, upload).create().startCommand(0, 1);
		TestSupport.waitFor(() -> basicInfo(server, "picUrl").length() > 0);
		activity.findViewById(R.id.reg_bt_complete).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		TestSupport.waitFor(() -> basicInfo(server, "nickname").equals("Niu"));
		User user = new UserQueryDao().getUser();
		assertEquals("Niu", user.getNickname());
	}

	static String basicInfo(ReplacementServer server, String field) {
		try {
			return server.myAllInfo(MOBILE).getJSONObject("basicInfo").getString(field);
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** Touches the code boxes and types the code on the app's code keyboard. */
	static void typeCode(RegisterActivity activity, String code) {
		View boxes = activity.findViewById(R.id.reg_lo_code);
		long t = SystemClock.uptimeMillis();
		boxes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		KeyboardView keyboard = activity.findViewById(R.id.keyboard_view);
		for (char c : code.toCharArray()) {
			for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
				if (key.codes[0] == c) {
					float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
					t = SystemClock.uptimeMillis();
					keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
					keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
				}
			}
		}
		assertEquals(code, ((TextView) activity.findViewById(R.id.reg_tv_code_1)).getText().toString()
				+ ((TextView) activity.findViewById(R.id.reg_tv_code_2)).getText()
				+ ((TextView) activity.findViewById(R.id.reg_tv_code_3)).getText()
				+ ((TextView) activity.findViewById(R.id.reg_tv_code_4)).getText());
	}
}
