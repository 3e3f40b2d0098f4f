package com.torritec.niuren.modules.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.view.inputmethod.CompletionInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.HttpClient;
import com.torritec.niuren.dao.DaoMaster;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.certification.activity.CertActivity;
import com.torritec.niuren.modules.register.user.UserInfoManager;
import com.torritec.niuren.modules.register.vo.RegisterVo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.ReplacementServer;

/** Certification as the my-information screen starts it: a plain intent to CertActivity. */
@RunWith(RobolectricTestRunner.class)
public class CertActivityTest {
	static final String MOBILE = "13800138000";
	ReplacementServer server;

	/** Registers MOBILE on the server and stores it in t_user as the register screen does. */
	@Before
	public void register() throws Exception {
		System.setProperty("robolectric.areWindowsMarkedVisible", "true");
		server = TestSupport.server();
		String base = App.getInstance().getAppConfig().getBaseUrl();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", MOBILE);
		HttpClient.request(base + "user/getCode", params);
		params.put("code", server.lastCode(MOBILE));
		RegisterVo vo = new RegisterVo();
		vo.parseFrom(HttpClient.request(base + "user/register", params).getData());
		new UserInfoManager().saveRegisteredUser(vo);
	}

	static CertActivity start() {
		return Robolectric.buildActivity(CertActivity.class, new Intent()).setup().windowFocusChanged(true).get();
	}

	/** Opens the picker that from started, taps rows[0] (rows[1] in the picker it opens) and hands back the result. */
	static void pick(Activity from, int... rows) {
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
		ListView list = picker.findViewById(R.id.searcht_list);
		list.performItemClick(null, rows[0], rows[0]);
		if (rows.length > 1) {
			pick(picker, Arrays.copyOfRange(rows, 1, rows.length));
		}
		assertTrue(picker.isFinishing());
		shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Types text into the company/school field once its suggestions hold name, and taps the first suggestion. */
	static void suggest(CertActivity cert, String text, String name) {
		AutoCompleteTextView input = cert.findViewById(R.id.search_et_company);
		TestSupport.waitFor(() -> input.getAdapter() != null && input.getAdapter().getItem(0) != null
				&& contains(input.getAdapter(), name));
		input.requestFocus();
		input.setText(text);
		TestSupport.waitFor(input::isPopupShowing);
		input.onCommitCompletion(new CompletionInfo(0, 0, null));
	}

	static boolean contains(ListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(adapter.getItem(i))) {
				return true;
			}
		}
		return false;
	}

	/** The t_user row as stored, read through a session without cache. */
	static User stored() {
		return new DaoMaster(App.getInstance().getDaoSession().getDatabase()).newSession().getUserDao().loadAll().get(0);
	}

	JSONObject career() throws Exception {
		return server.myAllInfo(MOBILE).getJSONObject("careerInfo");
	}

	@Test
	public void studentPicksMajorAndSchool() throws Exception {
		CertActivity cert = start();
		cert.findViewById(R.id.search_rb_student).performClick();
		cert.findViewById(R.id.search_view_idustry).performClick();
		suggest(cert, "qh", "清华大学");
		pick(cert, 0, 1);
		assertEquals("清华大学", ((AutoCompleteTextView) cert.findViewById(R.id.search_et_company)).getText().toString());
		cert.findViewById(R.id.top_bar_bt_r).performClick();
		assertTrue(cert.isFinishing());
		TestSupport.waitFor(() -> stored().getIsSync());
		User user = stored();
		assertEquals(1, (int) user.getCertType());
		assertEquals(102, (long) user.getCategoryId());
		assertEquals("软件工程", user.getCategoryName());
		assertEquals("清华大学", user.getSchool());
		JSONObject career = career();
		assertEquals(1, career.getInt("certType"));
		assertEquals(102, career.getLong("categoryId"));
		assertEquals("软件工程", career.getString("categoryName"));
		assertEquals("清华大学", career.getString("school"));
	}
}
