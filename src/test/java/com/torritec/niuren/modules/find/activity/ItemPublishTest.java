package com.torritec.niuren.modules.find.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.find.FindUsers;
import com.torritec.niuren.service.FileUploadService;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Publishing an item from my items (file upload, name, price, type, tag) and editing one. */
@RunWith(RobolectricTestRunner.class)
public class ItemPublishTest {

	/**
	 * Runs the whole flow from the my-items screen so the publish screen gets the same launch
	 * intent, and so the result it returns can be handed back to that list.
	 */
	@Test
	public void anItemWithItsUploadedFileIsPublishedAndListed() throws Exception {
		TestSupport.server();
		User ann = FindUsers.login(FindUsers.register("Ann", 2, 101, "AnnCo"));
		MyItemActivity items = Robolectric.buildActivity(MyItemActivity.class).setup().get();
		items.findViewById(R.id.top_bar_bt_r).performClick();
		ShadowActivity.IntentForResult open = shadowOf(items).getNextStartedActivityForResult();
		ItemPublishActivity publish = Robolectric.buildActivity(ItemPublishActivity.class, open.intent).setup().get();

		// the file: chosen, applied for, uploaded with its progress
		publish.findViewById(R.id.public_img).performClick();
		Intent choose = shadowOf(publish).getNextStartedActivityForResult().intent;
		// The file holds the text "pdf bytes", which is read back from the server's file store
		// later in this test.
		File file = GroupNewPublishTest.picture(App.getInstance().getExternalFilesDir(null) + "/work.pdf", "pdf bytes");
		shadowOf(publish).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent[] started = new Intent[1];
		// The started service is captured through a one-slot array because the lambda can only
		// assign into an effectively final holder.
		TestSupport.waitFor(() -> (started[0] = shadowOf(publish).getNextStartedService()) != null);
		Intent upload = started[0];
		assertEquals(FileUploadService.class.getName(), upload.getComponent().getClassName());
		// The upload runs only when the service is started here. Until then the status text never
		// reaches the success string.
		Robolectric.buildIntentService(FileUploadService.class, upload).create().startCommand(0, 1);
		String done = publish.getString(R.string.find_upload_success);
		TestSupport.waitFor(() -> done.equals(publish.fileStatusView.getText().toString()));
		// The name field is filled from the chosen file's name before the user types one.
		assertEquals("work.pdf", publish.nameEdit.getText().toString());
		// The stored file is found by swapping the "/app/v1/" API path for "/files/" and appending
		// the key that the upload application returned.
		assertEquals("pdf bytes", GroupNewPublishTest.read(TestSupport.server().getBaseUrl()
				.replace("/app/v1/", "/files/") + publish.controller.getApplyUploadResult().getKey()));

		// type and tag from their screens
		publish.findViewById(R.id.public_type_rl).performClick();
		ShadowActivity.IntentForResult typeOpen = shadowOf(publish).getNextStartedActivityForResult();
		ItemTypeActivity types = Robolectric.buildActivity(ItemTypeActivity.class, typeOpen.intent).setup().get();
		TestSupport.waitFor(() -> types.listView.getAdapter() != null);
		// Picks list position 1, whose type text is the one asserted below.
		types.listView.performItemClick(null, 1, 1);
		// Results are handed back by hand because the two activities were built separately and
		// Robolectric does not pass results between them.
		shadowOf(publish).receiveResult(typeOpen.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		assertEquals("报告", publish.typeView.getText().toString());

		publish.findViewById(R.id.public_tag_rl).performClick();
		ShadowActivity.IntentForResult tagOpen = shadowOf(publish).getNextStartedActivityForResult();
		ItemTagActivity tags = Robolectric.buildActivity(ItemTagActivity.class, tagOpen.intent).setup().get();
		CheckBox first = tags.findViewById(R.id.button1);
		TestSupport.waitFor(() -> first.getText().length() > 0);
		first.performClick();
		((CheckBox) tags.findViewById(R.id.button3)).performClick();
		// The tag screen sets its result when leaving through back. This test expects no separate
		// confirm button.
		tags.findViewById(R.id.top_bar_bt_back).performClick();
		shadowOf(publish).receiveResult(tagOpen.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
		// Checked tags are joined with a comma and no space, in the order of their boxes.
		assertEquals("产品,运营", publish.tagView.getText().toString());

		// a priced original
		((EditText) publish.findViewById(R.id.public_name_tv)).setText("My work");
		// The second type button together with a price makes this a priced original.
		publish.findViewById(R.id.public_type_rb2).performClick();
		((EditText) publish.findViewById(R.id.public_rmb_edit)).setText("1.5");
		publish.findViewById(R.id.top_bar_bt_r).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Publishing waits for this confirmation dialog. Nothing is sent until its positive button
		// is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		shadowOf(items).receiveResult(open.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		assertEquals("My work", items.items.get(0).getItemName());

		JSONObject item = FindUsers.post(ann, "item/listItems", "applyTime", "1").getJSONArray("itemList").getJSONObject(0);
		assertEquals("My work", item.getString("itemName"));
		// Prices are sent in hundredths: "1.5" typed becomes 150 on the server.
		assertEquals(150, item.getLong("itemPrice"));
		assertEquals("报告", item.getString("customCate"));
		assertEquals("产品,运营", item.getString("tags"));
		assertEquals(publish.controller.getApplyUploadResult().getContentId(), item.getString("contentId"));
	}

	@Test
	public void anEditedItemIsUpdatedOnTheServerAndInTheCache() throws Exception {
		TestSupport.server();
		User ann = FindUsers.login(FindUsers.register("Ann", 2, 101, "AnnCo"));
		String code = FindUsers.post(ann, "item/publishItem", "itemName", "old", "itemPrice", "300", "isOriginal", "1")
				.getString("itemCode");
		MyItemActivity items = Robolectric.buildActivity(MyItemActivity.class).setup().get();
		TestSupport.waitFor(() -> items.items.size() == 1);

		// itemOptType 2 opens the publish screen in edit mode for the item with this code.
		Intent edit = new Intent(items, ItemPublishActivity.class).putExtra("itemCode", code).putExtra("itemOptType", 2);
		ItemPublishActivity publish = Robolectric.buildActivity(ItemPublishActivity.class, edit).setup().get();
		assertEquals("old", ((TextView) publish.findViewById(R.id.public_name_tv)).getText().toString());
		// The stored 300 is shown as "3", because of the same hundredths scaling used on publish.
		assertEquals("3", ((TextView) publish.findViewById(R.id.public_rmb_edit)).getText().toString());
		((EditText) publish.findViewById(R.id.public_name_tv)).setText("new");
		((EditText) publish.findViewById(R.id.public_rmb_edit)).setText("4");
		publish.findViewById(R.id.top_bar_bt_r).performClick();
		// Saving an edit finishes the screen without a dialog, so finishing marks the end of the
		// request.
		TestSupport.waitFor(publish::isFinishing);

		JSONObject item = FindUsers.post(ann, "item/listItems", "applyTime", "1").getJSONArray("itemList").getJSONObject(0);
		assertEquals("new", item.getString("itemName"));
		assertEquals(400, item.getLong("itemPrice"));
		// create() alone shows what the cache holds on arrival, so this checks that the edit also
		// reached the local item table.
		assertEquals("new", Robolectric.buildActivity(MyItemActivity.class).create().get().items.get(0).getItemName());
	}
}
