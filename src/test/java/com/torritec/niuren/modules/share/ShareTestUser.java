package com.torritec.niuren.modules.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.transfer.JsonPoster;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.share.fragment.ShareFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;
import server.ShareEndpoints;

/** Users registered on the replacement server and logged in on the app, and the screens they use. */
public final class ShareTestUser {
	/**
	 * Seeded from the clock so that the mobile numbers of one run are unlikely to repeat those of
	 * an earlier run; each login takes the next value.
	 */
	private static int next = (int) (System.nanoTime() % 100000);

	private ShareTestUser() {
	}

	/** Registers a user and makes it the app's current user (a row in t_user). */
	public static User login(int level) throws Exception {
		ReplacementServer server = TestSupport.server();
		// Always "139" and eight digits: with next at 4217 this gives 13900004217.
		String mobile = String.format("139%08d", next++);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		// Asks the server for a code first, so that lastCode below has one to return for this
		// mobile.
		new JsonPoster().post(server.getBaseUrl() + "user/getCode", params);
		params.put("code", server.lastCode(mobile));
		JSONObject data = new JsonPoster().post(server.getBaseUrl() + "user/register", params).getData();
		User user = new User();
		user.setUin(data.getLong("uin"));
		user.setToken(data.getString("token"));
		user.setMobile(mobile);
		user.setNickname("u" + mobile);
		user.setLevel(level);
		user.setCertType(0);
		user.setIsSetPwd(false);
		user.setAccount(0L);
		user.setEnergy(100);
		// Stored locally with these defaults; only the nickname and the level reach the server,
		// through the two calls below.
		App.getInstance().getDaoSession().getUserDao().insert(user);
		App.getInstance().setCurrentUser(user);
		// Runs after setCurrentUser, so that the update is posted as this user.
		post("user/info/updateUserBasicInfo", "nickname", user.getNickname());
		ShareEndpoints.setLevel(server, user.getUin(), level);
		return user;
	}

	/** The current user certifies as working at this company in this industry. */
	public static void certify(String company, long categoryId) throws Exception {
		// Changes the local copy as well, since the post below only tells the server.
		App.getInstance().getCurrentUser().setCertType(2);
		post("user/info/updateProInfo", "proType", "2", "companyName", company, "categoryId",
				String.valueOf(categoryId));
	}

	/** Posts as the current user; returns the reply's data. */
	public static JSONObject post(String path, String... keyValues) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// Arguments alternate key and value; an odd count throws on the last key, and a repeated
		// key keeps its later value.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return new JsonPoster().post(TestSupport.server().getBaseUrl() + path, params).getData();
	}

	/** The main screen as the start command opens it, on its share tab. */
	public static ShareFragment shareTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
		// The tab switch commits a fragment transaction that runs later, so this waits until the
		// container holds the ShareFragment.
		TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ShareFragment);
		return (ShareFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	public static Dialog dialog() {
		// Runs the main looper's pending work first, so that a dialog about to be shown is
		// counted.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** The text of the latest dialog: title and message; empty while none has shown. */
	public static String dialogText() {
		Dialog dialog = dialog();
		// Gives "title|message" and needs both views in the dialog's layout, otherwise it throws.
		return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.title)).getText() + "|"
				+ ((TextView) dialog.findViewById(R.id.message)).getText();
	}

	public static void clickDialog(int buttonId) {
		Dialog dialog = dialog();
		// Throws NullPointerException when no dialog has shown or the dialog has no view with this
		// id.
		dialog.findViewById(buttonId).performClick();
	}
}
