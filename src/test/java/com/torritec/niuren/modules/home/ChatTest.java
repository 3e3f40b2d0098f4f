package com.torritec.niuren.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.common.model.ChatMessage;
import com.torritec.niuren.modules.home.activity.CommunicationActivity;
import com.torritec.niuren.modules.home.data.MessageHistoryStore;
import com.torritec.niuren.service.FileUploadService;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.HomeEndpoints;
import server.ReplacementServer.Account;

/** Chat: sending text and pictures, messages and read receipts arriving by push. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/** Hands the user's queued pushes to the app as the push service would. */
	static void deliverPushes(Account to) {
		// takePushes hands over the queued pushes, and each one becomes a broadcast limited to the
		// app's own package.
		for (String push : HomeEndpoints.of(TestSupport.server()).takePushes(to.uin)) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName())
					.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, push));
		}
	}

	static CommunicationActivity open(Account contact) {
		Intent intent = new Intent().putExtra("contactUin", contact.uin).putExtra("contactNickname", contact.nickname)
				.putExtra("contactPicUrl", "").putExtra("contactCerType", 2).putExtra("contactMobile", contact.mobile);
		return Robolectric.buildActivity(CommunicationActivity.class, intent).setup().get();
	}

	static ChatMessage row(CommunicationActivity chat, int i) {
		ListView list = (ListView) chat.findViewById(R.id.comm_listView);
		return (ChatMessage) list.getAdapter().getItem(i);
	}

	static int count(CommunicationActivity chat) {
		return ((ListView) chat.findViewById(R.id.comm_listView)).getAdapter().getCount();
	}

	static void type(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.com_edit)).setText(text);
		chat.findViewById(R.id.send_btn_message).performClick();
	}

	@Test
	public void sendsTextReceivesAMessageAndReadReceipts() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		Account friend = HomeFixture.register("friend", 2, 1);
		HomeFixture.befriend(me, friend);
		HomeFixture.login(me);
		CommunicationActivity chat = open(friend);
		type(chat, "hello");
		// Right after the tap the row's status is 10. The wait then expects 11 once the server has
		// taken the message.
		assertEquals(10, row(chat, 0).getStatus());
		TestSupport.waitFor(() -> row(chat, 0).getStatus() == 11);
		JSONObject got = HomeFixture.post(friend, "message/syncMessage").getJSONArray("messages").getJSONObject(0);
		assertEquals("hello", got.getString("content"));

		HomeFixture.post(friend, "message/sendMessage", "from", "" + friend.uin, "to", "" + me.uin, "clientId", "7",
				"content", "hi");
		deliverPushes(me);
		TestSupport.waitFor(() -> count(chat) == 2);
		assertEquals("hi", row(chat, 1).getContent());
		// post throws checked exceptions, which the wait condition cannot, so failures are
		// rethrown as AssertionError.
		TestSupport.waitFor(() -> {
			try {
				JSONArray inbox = HomeFixture.post(friend, "message/syncMessage").getJSONArray("messages");
				// Once my client has received "hi", the friend's sync is expected to hold a second
				// entry, of type 2.
				return inbox.length() == 2 && inbox.getJSONObject(1).getInt("type") == 2;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		// Read receipts are sent as indexed form fields, one group per message.
		HomeFixture.post(friend, "message/sendReads", "messages[0].serverId", got.getString("serverId"),
				"messages[0].clientId", got.getString("clientId"), "messages[0].from", "" + me.uin);
		deliverPushes(me);
		TestSupport.waitFor(() -> row(chat, 0).getStatus() == 13);
		// A new screen for the same contact shows both messages, which are read back from the
		// stored history.
		CommunicationActivity again = open(friend);
		assertEquals(2, count(again));
		assertEquals("hi", row(again, 1).getContent());

		// Only the uin is passed, as when opening from the message box, yet sending and calling
		// still work and the call uses the friend's mobile number.
		CommunicationActivity fromBox = Robolectric.buildActivity(CommunicationActivity.class,
				new Intent().putExtra("contactUin", friend.uin)).setup().get();
		type(fromBox, "yo");
		fromBox.findViewById(R.id.com_btn_call).performClick();
		assertEquals("tel:" + friend.mobile, shadowOf(fromBox).getNextStartedActivity().getDataString());
	}

	@Test
	public void sendsAPictureThroughAnUploadToken() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		Account friend = HomeFixture.register("friend", 2, 1);
		HomeFixture.login(me);
		CommunicationActivity chat = open(friend);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		chat.findViewById(R.id.send_btn_addimg).performClick();
		// A chosen file that does not exist must open no dialog and add no row. The count of 1
		// checked later confirms this.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(picture.getParent(), "missing.png"))));
		assertNull(ShadowDialog.getLatestDialog());
		chat.findViewById(R.id.send_btn_addimg).performClick();
		Intent chooser = shadowOf(chat).getNextStartedActivity();
		shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent[] service = new Intent[1];
		TestSupport.waitFor(() -> (service[0] = shadowOf(chat).getNextStartedService()) != null);
		assertEquals(FileUploadService.class.getName(), service[0].getComponent().getClassName());
		Robolectric.buildService(FileUploadService.class, service[0]).create().startCommand(0, 1);
		TestSupport.waitFor(() -> count(chat) == 1 && row(chat, 0).getStatus() == 11);
		// The sent content names a jpg even though the picked file is a PNG.
		assertTrue(row(chat, 0).getContent().contains("jpg"));
		JSONObject got = HomeFixture.post(friend, "message/syncMessage").getJSONArray("messages").getJSONObject(0);
		assertEquals(row(chat, 0).getContent(), got.getString("content"));
	}

	@Test
	public void aRefusedSendIsMarkedFailed() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		HomeFixture.login(me);
		CommunicationActivity chat = Robolectric.buildActivity(CommunicationActivity.class,
				new Intent().putExtra("contactUin", 1L).putExtra("contactNickname", "nobody")).setup().get();
		type(chat, "hello");
		TestSupport.waitFor(() -> row(chat, 0).getStatus() == 12);
		ChatMessage stored = (ChatMessage) new MessageHistoryStore().listChatMessages(1, me.uin).get(0);
		// The failed status (12) is stored in the history as well as shown on screen.
		assertEquals(12, stored.getStatus());
	}
}
