package com.torritec.niuren.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.MessageRetry;
import com.torritec.niuren.dao.Relation;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.service.global.SyncService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer.Account;

/** Push binding and the pushed types 100, 300, 600 and 700 on the main screen; the sync service. */
@RunWith(RobolectricTestRunner.class)
public class PushSyncTest {
	/**
	 * Delivered the way the push library would deliver it: a broadcast of its message action,
	 * limited to this app's package. The payload is JSON with type and data.
	 */
	static void push(int type, JSONObject data) throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, new JSONObject().put("type", type).put("data", data).toString()));
	}

	/** The phone's address book, with one number. */
	public static class Contacts extends ContentProvider {
		static String number;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "Old Friend", number });
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void bindsReportsAndFollowsPushedGrowthAccountGroupsAndMessages() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		Account friend = HomeFixture.register("friend", 2, 1);
		User user = HomeFixture.login(me);
		// This alert setting goes with the 1000 ms vibration expected below.
		user.setNewMsgAlert(4);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The main screen reports the push binding to the server. The literal "null" would mean no
		// push user id was passed on.
		TestSupport.waitFor(() -> me.clientInfo.get("pushUserId") != null);
		assertFalse("null".equals(me.clientInfo.get("pushUserId")));
		assertEquals("3", me.clientInfo.get("deviceType"));

		// Type 300 updates level and energy on the current user and the level on screen.
		push(300, new JSONObject().put("uin", me.uin).put("level", 5).put("energy", 50).put("experience", 1234)
				.put("nextLevelExp", 2000).put("rate", 0.6));
		TestSupport.waitFor(() -> "5".equals(((TextView) main.findViewById(R.id.home_level_text)).getText().toString()));
		assertEquals(5, App.getInstance().getCurrentUser().getLevel().intValue());
		assertEquals(50, App.getInstance().getCurrentUser().getEnergy().intValue());

		// Type 600 replaces the local balance with total.
		push(600, new JSONObject().put("uin", me.uin).put("total", 8800));
		TestSupport.waitFor(() -> App.getInstance().getCurrentUser().getAccount() == 8800);

		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Tab 2's badge starts hidden; a type 700 push with empty data makes it visible.
		View findBadge = tabs.getTabWidget().getChildAt(2).findViewById(R.id.iv_bottom_tips);
		assertEquals(View.GONE, findBadge.getVisibility());
		push(700, new JSONObject());
		TestSupport.waitFor(() -> findBadge.getVisibility() == View.VISIBLE);

		MsgBoxTest.send(friend, me, "hi");
		ChatTest.deliverPushes(me);
		TestSupport.waitFor(() -> MsgBoxTest.stored() == 1);
		TestSupport.waitFor(() -> shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 1000);
		// Once the app has taken the message, the server has nothing left for this user to sync.
		assertEquals(0, HomeFixture.post(me, "message/syncMessage").getJSONArray("messages").length());
		TestSupport.waitFor(() -> main.findViewById(R.id.main_tips).getVisibility() == View.VISIBLE);
		ChatTest.open(friend);
		// Opening the chat with the sender clears the main screen's tip.
		TestSupport.waitFor(() -> main.findViewById(R.id.main_tips).getVisibility() == View.GONE);
	}

	@Test
	public void syncServiceRaisesContactsThatAreUsersAndResendsReceipts() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		Account friend = HomeFixture.register("friend", 2, 1);
		// Only the friend uploads the other's mobile, so the two are not friends.
		HomeFixture.post(friend, "user/relation/refreshContacts", "mobileList", me.mobile);
		HomeFixture.login(me);
		// The address book holds the number with a dash, e.g. "13912345678" as "139-12345678". The
		// sync must still match it to the friend's mobile.
		Contacts.number = friend.mobile.substring(0, 3) + "-" + friend.mobile.substring(3);
		org.robolectric.Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// A pending read receipt. The sync service is expected to resend it to the friend and then
		// delete it.
		MessageRetry retry = new MessageRetry();
		retry.setServerId(42L);
		retry.setClientId(7L);
		retry.setFrom(friend.uin);
		retry.setType(2);
		App.getInstance().getDaoSession().getMessageRetryDao().insert(retry);

		Robolectric.buildService(SyncService.class, new Intent()).create().startCommand(0, 1);
		TestSupport.waitFor(() -> {
			Relation r = App.getInstance().getDaoSession().getRelationDao().load(friend.mobile);
			// Waits for both effects: the contact stored with certType 2, and the retry table
			// empty.
			return r != null && r.getCertType() == 2 && App.getInstance().getDaoSession().getMessageRetryDao().count() == 0;
		});
		Relation relation = App.getInstance().getDaoSession().getRelationDao().load(friend.mobile);
		assertEquals(friend.uin, relation.getUin().longValue());
		assertEquals("Old Friend", relation.getName());
		JSONObject receipt = HomeFixture.post(friend, "message/syncMessage").getJSONArray("messages").getJSONObject(0);
		assertEquals(2, receipt.getInt("type"));
		assertEquals(42, receipt.getLong("serverId"));
		// The resent receipt carries a positive read time.
		assertTrue(receipt.getLong("readTime") > 0);
	}
}
