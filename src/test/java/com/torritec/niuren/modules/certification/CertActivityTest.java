package com.torritec.niuren.modules.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.HttpClient;
import com.torritec.niuren.dao.DaoMaster;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.certification.activity.CertActivity;
import com.torritec.niuren.modules.certification.activity.CertExtraActivity;
import com.torritec.niuren.modules.certification.activity.FirstCategoryActivity;
import com.torritec.niuren.modules.my.activity.MyInformationActivity;
import com.torritec.niuren.modules.register.user.UserInfoManager;
import com.torritec.niuren.modules.register.vo.RegisterVo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

/** Certification as the app starts it (my information, share tab, profile, publish): a plain intent to CertActivity. */
@RunWith(RobolectricTestRunner.class)
public class CertActivityTest {
	/**
	 * Numbers are tried upward from here; register() skips any the server already knows.
	 */
	static long nextMobile = 13900000000L;
	String mobile;
	ReplacementServer server;

	/** Registers a new number on the server and stores it in t_user as the register screen does. */
	@Before
	public void register() throws Exception {
		// windows as on a phone: visible, so that typed text brings up the suggestions
		System.setProperty("robolectric.areWindowsMarkedVisible", "true");
		server = TestSupport.server();
		String base = App.getInstance().getAppConfig().getBaseUrl();
		Map<String, String> params = new HashMap<String, String>();
		// getCode reports isRegistered for a known number; those are skipped so each test starts
		// with a new account.
		do {
			mobile = String.valueOf(nextMobile++);
			params.put("mobile", mobile);
		} while (HttpClient.request(base + "user/getCode", params).getData().getBoolean("isRegistered"));
		// The code comes from the server's record, as the SMS would bring it.
		params.put("code", server.lastCode(mobile));
		RegisterVo vo = new RegisterVo();
		vo.parseFrom(HttpClient.request(base + "user/register", params).getData());
		new UserInfoManager().saveRegisteredUser(vo);
	}

	@After
	public void hideWindows() {
		// Cleared so tests that follow get Robolectric's default windows again.
		System.clearProperty("robolectric.areWindowsMarkedVisible");
	}

	static CertActivity start() {
		// AutoCompleteTextView shows its popup only when its window has focus, so focus is given
		// here.
		return Robolectric.buildActivity(CertActivity.class, new Intent()).setup().windowFocusChanged(true).get();
	}

	/** Opens the picker that from started, taps rows[0] (rows[1] in the picker it opens) and hands back the result. */
	static void pick(Activity from, int... rows) {
		// The latest activity that from started for a result; null if it started none.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
		ListView list = picker.findViewById(R.id.searcht_list);
		// Position and id are both rows[0]; no row view is passed.
		list.performItemClick(null, rows[0], rows[0]);
		// A picker that opens a second list gets its result first, before its own finish is
		// checked.
		if (rows.length > 1) {
			pick(picker, Arrays.copyOfRange(rows, 1, rows.length));
		}
		assertTrue(picker.isFinishing());
		// Robolectric does not route results between activities, so it is handed back by hand.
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
		// Typing before the suggestion list holds name could filter an empty or partial list.
		TestSupport.waitFor(() -> input.getAdapter() != null && contains(input.getAdapter(), name));
		// The popup only shows for a focused view in a focused window.
		input.requestFocus();
		input.setText(text);
		TestSupport.waitFor(input::isPopupShowing);
		// the first suggestion, as the keyboard's completion bar hands it over
		input.onCommitCompletion(new CompletionInfo(0, 0, null));
	}

	static boolean contains(ListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// name.equals tolerates null items in the adapter.
			if (name.equals(adapter.getItem(i))) {
				return true;
			}
		}
		return false;
	}

	/** The t_user row as stored, read through a session without cache. */
	static User stored() {
		// A fresh session bypasses the app session's cached User, so the test reads what the table
		// holds.
		return new DaoMaster(App.getInstance().getDaoSession().getDatabase()).newSession().getUserDao().loadAll().get(0);
	}

	JSONObject career() throws Exception {
		// The server's own record, to check the save reached it as well.
		return server.myAllInfo(mobile).getJSONObject("careerInfo");
	}

	@Test
	public void studentPicksMajorAndSchool() throws Exception {
		CertActivity cert = start();
		cert.findViewById(R.id.search_rb_student).performClick();
		cert.findViewById(R.id.search_view_idustry).performClick();
		// First row of the first list, second row of the second; this test expects category 102.
		pick(cert, 0, 1);
		suggest(cert, "qh", "清华大学");
		assertEquals("清华大学", ((AutoCompleteTextView) cert.findViewById(R.id.search_et_company)).getText().toString());
		cert.findViewById(R.id.top_bar_bt_r).performClick();
		assertTrue(cert.isFinishing());
		// Saving to the server is done off the main thread; isSync turns true once it has gone
		// through.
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

	@Test
	public void workerPicksIndustryCompanyThenYearsAndPost() throws Exception {
		CertActivity cert = start();
		cert.findViewById(R.id.search_view_idustry).performClick();
		pick(cert, 1, 0);
		suggest(cert, "tx", "腾讯");
		cert.findViewById(R.id.top_bar_bt_r).performClick();
		// A worker certification goes through CertExtraActivity for years and post before anything
		// is saved.
		IntentForResult started = shadowOf(cert).getNextStartedActivityForResult();
		Activity extra = Robolectric.buildActivity(CertExtraActivity.class, started.intent).setup().get();
		extra.findViewById(R.id.cert_tv_year).performClick();
		// The third row gives a workage of 3.
		pick(extra, 2);
		((EditText) extra.findViewById(R.id.cer_extra_edit_post)).setText("经理");
		extra.findViewById(R.id.top_bar_bt_r).performClick();
		assertTrue(extra.isFinishing());
		// cert only finishes after the extra screen's result comes back.
		shadowOf(cert).receiveResult(started.intent, shadowOf(extra).getResultCode(), shadowOf(extra).getResultIntent());
		assertTrue(cert.isFinishing());
		TestSupport.waitFor(() -> stored().getIsSync());
		User user = stored();
		assertEquals(2, (int) user.getCertType());
		assertEquals(201, (long) user.getCategoryId());
		assertEquals("银行", user.getCategoryName());
		assertEquals("腾讯", user.getCompany());
		assertEquals(3, (int) user.getWorkage());
		assertEquals("经理", user.getTitle());
		JSONObject career = career();
		assertEquals(2, career.getInt("certType"));
		assertEquals(201, career.getLong("categoryId"));
		assertEquals("银行", career.getString("categoryName"));
		assertEquals("腾讯", career.getString("company"));
		assertEquals(3, career.getInt("workage"));
		assertEquals("经理", career.getString("title"));
	}

	@Test
	public void freelancePicksIndustryAndTypesFunction() throws Exception {
		// from my information, which shows the certification rows again when it comes back
		ActivityController<MyInformationActivity> info = Robolectric.buildActivity(MyInformationActivity.class).setup();
		// The certification rows stay hidden until a certification exists.
		assertEquals(View.GONE, info.get().findViewById(R.id.state_Layout).getVisibility());
		info.get().findViewById(R.id.change_cer_Layout).performClick();
		CertActivity cert = Robolectric.buildActivity(CertActivity.class, shadowOf(info.get()).getNextStartedActivity()).setup().get();
		// Paused and stopped as when CertActivity covers it, so the later restart runs its
		// refresh.
		info.pause().stop();
		cert.findViewById(R.id.search_rb_freelance).performClick();
		cert.findViewById(R.id.search_view_idustry).performClick();
		pick(cert, 0, 2);
		((EditText) cert.findViewById(R.id.search_et_company)).setText("翻译");
		cert.findViewById(R.id.top_bar_bt_r).performClick();
		assertTrue(cert.isFinishing());
		TestSupport.waitFor(() -> stored().getIsSync());
		User user = stored();
		assertEquals(3, (int) user.getCertType());
		assertEquals(103, (long) user.getCategoryId());
		assertEquals("运营", user.getCategoryName());
		assertEquals("翻译", user.getFunc());
		JSONObject career = career();
		assertEquals(3, career.getInt("certType"));
		assertEquals(103, career.getLong("categoryId"));
		assertEquals("运营", career.getString("categoryName"));
		assertEquals("翻译", career.getString("func"));
		// Coming back must show the rows with the new data.
		info.restart().resume();
		for (int row : new int[] { R.id.state_Layout, R.id.industy_Layout, R.id.company_Layout }) {
			assertEquals(View.VISIBLE, info.get().findViewById(row).getVisibility());
		}
		assertEquals("翻译", ((TextView) info.get().findViewById(R.id.company_text)).getText().toString());
	}

	/** Asserts that the app's missing-information alert is up, and closes it with its button. */
	static void assertRefused() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("信息不完整，请填写完整", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void missingFieldsAreRefusedAndNothingIsSaved() throws Exception {
		CertActivity cert = start();
		TextView category = cert.findViewById(R.id.search_tv_category);
		cert.findViewById(R.id.top_bar_bt_r).performClick();
		assertRefused();
		// back from the picker keeps the field as it was
		cert.findViewById(R.id.search_view_idustry).performClick();
		IntentForResult started = shadowOf(cert).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(FirstCategoryActivity.class, started.intent).setup().get();
		picker.findViewById(R.id.top_bar_bt_back).performClick();
		// Back gives the picker's result code with no data.
		shadowOf(cert).receiveResult(started.intent, shadowOf(picker).getResultCode(), null);
		assertEquals("", category.getText().toString());
		cert.findViewById(R.id.search_view_idustry).performClick();
		pick(cert, 0, 0);
		cert.findViewById(R.id.top_bar_bt_r).performClick();
		assertRefused();
		// a new type clears what was chosen for the old one
		((EditText) cert.findViewById(R.id.search_et_company)).setText("腾讯");
		// Switching type clears the category chosen for the old one.
		cert.findViewById(R.id.search_rb_freelance).performClick();
		assertEquals("", category.getText().toString());
		cert.findViewById(R.id.top_bar_bt_r).performClick();
		assertRefused();
		cert.findViewById(R.id.search_rb_work).performClick();
		cert.findViewById(R.id.search_view_idustry).performClick();
		pick(cert, 0, 0);
		((EditText) cert.findViewById(R.id.search_et_company)).setText("腾讯");
		cert.findViewById(R.id.top_bar_bt_r).performClick();
		Activity extra = Robolectric.buildActivity(CertExtraActivity.class,
				shadowOf(cert).getNextStartedActivityForResult().intent).setup().get();
		((EditText) extra.findViewById(R.id.cer_extra_edit_post)).setText("经理");
		// Without years picked, the extra screen refuses too.
		extra.findViewById(R.id.top_bar_bt_r).performClick();
		assertRefused();
		assertFalse(extra.isFinishing());
		assertFalse(cert.isFinishing());
		// Neither the phone nor the server got a certification: certType stays 0 in both.
		assertEquals(0, (int) stored().getCertType());
		assertEquals(0, career().getInt("certType"));
	}

	@Test
	public void aStoredCertificationIsShownAndSavedAgainUnchanged() throws Exception {
		User user = App.getInstance().getCurrentUser();
		user.setCertType(1);
		user.setCategoryId(102L);
		user.setCategoryName("软件工程");
		user.setSchool("北京大学");
		// Written through the app's DAO, so CertActivity finds a stored certification on start.
		App.getInstance().getDaoSession().getUserDao().update(user);
		CertActivity cert = start();
		assertTrue(((RadioButton) cert.findViewById(R.id.search_rb_student)).isChecked());
		assertEquals("软件工程", ((TextView) cert.findViewById(R.id.search_tv_category)).getText().toString());
		// With a certification stored, the right-hand button reads 保存.
		assertEquals("保存", ((TextView) cert.findViewById(R.id.top_bar_bt_r)).getText().toString());
		cert.findViewById(R.id.top_bar_bt_r).performClick();
		TestSupport.waitFor(() -> stored().getIsSync());
		JSONObject career = career();
		assertEquals(1, career.getInt("certType"));
		assertEquals(102, career.getLong("categoryId"));
		// The stored school goes to the server unchanged.
		assertEquals("北京大学", career.getString("school"));
	}
}
