package com.torritec.niuren.modules.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.ImageCallback;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.ui.picture.more.FileTraversal;
import com.torritec.niuren.common.ui.picture.more.ImgFileListActivity;
import com.torritec.niuren.common.ui.picture.more.ImgsActivity;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.certification.activity.CertActivity;
import com.torritec.niuren.modules.find.FindUsers;
import com.torritec.niuren.service.FileUploadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Publishing news from the feed: text, scope, a picked picture and a photo, their upload, the feed. */
@RunWith(RobolectricTestRunner.class)
public class GroupNewPublishTest {

	/**
	 * The file holds plain text, not an image; readers compare that text.
	 */
	static File picture(String path, String text) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
		return file;
	}

	/** The media store's pictures: the one at path. */
	public static class Media extends ContentProvider {
		static String path;
		static MatrixCursor cursor;

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// A new cursor per query; only the latest is kept.
			cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() { return true; }

		@Override
		public String getType(Uri uri) { return null; }

		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }

		@Override
		public int delete(Uri uri, String where, String[] args) { return 0; }

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Test
	public void newsWithPickedAndCameraPicturesReachesTheFeeds() throws Exception {
		TestSupport.server();
		// Category range 700000 to 799999, apart from the other find tests.
		long cat = 700000 + System.nanoTime() % 100000;
		User peer = FindUsers.register("Peer", 2, cat, "PeerCo");
		FindUsers.login(FindUsers.register("Ann", 2, cat, "AnnCo"));
		GroupNewActivity feed = Robolectric.buildActivity(GroupNewActivity.class).setup().get();
		feed.findViewById(R.id.top_bar_img_r).performClick();
		GroupNewPublishActivity publish = Robolectric.buildActivity(GroupNewPublishActivity.class,
				shadowOf(feed).getNextStartedActivity()).setup().get();

		// a picture from the picker: the device's picture folders, then the pictures of one
		File picked = picture(App.getInstance().getExternalFilesDir(null) + "/DCIM/a.jpg", "picked");
		Media.path = picked.getPath();
		// Registered under the media store's authority so the picker's queries reach this
		// provider.
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		// The picker dialog offers two items: item 0 picks from the gallery, item 1 takes a photo.
		publish.gridView.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
		// The picker is opened allowing up to 8 pictures.
		assertEquals(8, pick.getIntExtra("choice_count", 0));
		ImgFileListActivity folders = Robolectric.buildActivity(ImgFileListActivity.class, pick).setup().get();
		// The folder screen must close its cursor once it has read the folders.
		assertTrue(Media.cursor.isClosed());
		ListView folderList = folders.findViewById(R.id.listView1);
		folderList.performItemClick(null, 0, 0);
		Intent folder = shadowOf(folders).getNextStartedActivityForResult().intent;
		ImgsActivity images = Robolectric.buildActivity(ImgsActivity.class, folder).setup().get();
		GridView grid = images.findViewById(R.id.gridView1);
		grid.getAdapter().getView(0, null, grid).performClick();
		images.findViewById(R.id.button3).performClick();
		// Results are passed back by hand, images to folders first, because publish takes the
		// folder screen's result.
		shadowOf(folders).receiveResult(folder, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
		shadowOf(publish).receiveResult(pick, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
		// and a photo
		publish.gridView.performItemClick(null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is expected to write to the image dir under tempPicName, so the file must
		// exist before RESULT_OK arrives.
		picture(ImageUtils.getImageDir() + publish.tempPicName, "photo");
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
		// Two pictures plus the add slot, which is always the last entry.
		assertEquals(3, publish.uriList.size());

		((EditText) publish.findViewById(R.id.edit_content)).setText("two pictures");
		publish.findViewById(R.id.top_bar_bt_r).performClick();
		TestSupport.waitFor(publish::isFinishing);

		// the pictures are uploaded through the token, one FileUploadService call each
		for (int i = 0; i < 2; i++) {
			Intent upload = shadowOf(publish).getNextStartedService();
			assertEquals(FileUploadService.class.getName(), upload.getComponent().getClassName());
			Robolectric.buildIntentService(FileUploadService.class, upload).create().startCommand(0, i + 1);
		}
		// The feed shows the news without a refresh.
		assertEquals("two pictures", feed.groupNews.get(0).getContent());
		String[] urls = feed.groupNews.get(0).getGroupPics().split(",");
		assertEquals(2, urls.length);
		TestSupport.waitFor(() -> read(urls[0]) != null && read(urls[1]) != null);
		// Pictures are listed newest first: the photo, then the picked one.
		assertEquals("photo", read(urls[0]));
		assertEquals("picked", read(urls[1]));

		JSONArray peersFeed = FindUsers.post(peer, "group/getAllList", "beginTime", "-1", "endTime", "1")
				.getJSONArray("groupList");
		JSONObject news = peersFeed.getJSONObject(0);
		assertEquals("two pictures", news.getString("groupContent"));
		// No scope box was touched, so 4 is the default scope.
		assertEquals(4, news.getInt("groupScope"));
	}

	@Test
	public void emptyTextIsNotSentCompanyScopeNeedsCertificationAndAllLevel30() throws Exception {
		TestSupport.server();
		FindUsers.login(FindUsers.register("New", 0, 0, ""));
		GroupNewPublishActivity publish = Robolectric.buildActivity(GroupNewPublishActivity.class).setup().get();
		publish.findViewById(R.id.top_bar_bt_r).performClick();
		assertEquals(publish.getString(R.string.input_data),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		// Empty text stops before asking for an upload token.
		assertNull(publish.controller.getUploadTokenResult());
		// Scope 1 is disabled below level 30, and scope 2 asks for certification first.
		assertFalse(publish.scopeBox1.isEnabled());
		publish.scopeBox2.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(CertActivity.class.getName(),
				shadowOf(publish).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// the server holds to the rules too
		User user = App.getInstance().getCurrentUser();
		assertEquals(server.FindEndpoints.NEEDS_CERTIFICATION,
				FindUsers.call(user, "group/publishGroup", "groupContent", "x", "groupScope", "2").getInt("errCode"));
		assertEquals(server.FindEndpoints.NEEDS_LEVEL,
				FindUsers.call(user, "group/publishGroup", "groupContent", "x", "groupScope", "1").getInt("errCode"));

		// Both are needed: the local level enables box 1, the server level lets the publish
		// through.
		user.setLevel(30);
		FindUsers.setLevel(user, 30);
		GroupNewPublishActivity senior = Robolectric.buildActivity(GroupNewPublishActivity.class).setup().get();
		assertTrue(senior.scopeBox1.isEnabled());
		// Box 4 is checked by default, so it is cleared before box 1 is chosen.
		senior.scopeBox4.setChecked(false);
		senior.scopeBox1.setChecked(true);
		((EditText) senior.findViewById(R.id.edit_content)).setText("to all");
		senior.findViewById(R.id.top_bar_bt_r).performClick();
		TestSupport.waitFor(senior::isFinishing);
	}

	@Test
	public void eachPhotoKeepsItsOwnFileAndACancelledOneAddsNone() throws Exception {
		TestSupport.server();
		FindUsers.login(FindUsers.register("Ann", 0, 0, ""));
		GroupNewPublishActivity publish = Robolectric.buildActivity(GroupNewPublishActivity.class).setup().get();
		for (String shot : new String[] { "first", "second", null }) {
			// The add slot is the last entry, so its position follows the list's size.
			publish.gridView.performItemClick(null, publish.uriList.size() - 1, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
			if (shot != null) {
				picture(ImageUtils.getImageDir() + publish.tempPicName, shot);
			}
			// A cancelled photo writes no file and must add no entry.
			shadowOf(publish).receiveResult(camera, shot != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
		}
		assertEquals(3, publish.uriList.size());
		// Newest first; if photos shared one file, both entries would read "second".
		assertEquals("second", read(new File((String) publish.uriList.get(0)).toURI().toString()));
		assertEquals("first", read(new File((String) publish.uriList.get(1)).toURI().toString()));
	}

	@Test
	public void picturesFillEveryViewInAnyOrderAndLeaveNoFileOpen() throws Exception {
		TestSupport.server();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FileTraversal folder = new FileTraversal();
		for (int i = 0; i < 60; i++) {
			File file = new File(ImageUtils.getSdCardPath() + "/niuren/many/" + i + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			folder.imagePaths.add(file.getPath());
		}
		// Counts this process's open files before the grid and loader run; /proc/self/fd exists
		// only on Linux.
		int open = new File("/proc/self/fd").list().length;
		// the picker's grid, asked for rows out of order as in a fast scroll
		ImgsActivity images = Robolectric.buildActivity(ImgsActivity.class,
				new Intent().putExtra("fileTraversal", folder)).setup().get();
		GridView grid = images.findViewById(R.id.gridView1);
		// Rows are asked for out of order: 59 first, then 30.
		grid.getAdapter().getView(59, null, grid);
		grid.getAdapter().getView(30, null, grid).performClick();
		images.findViewById(R.id.button3).performClick();
		// The chosen file is the clicked row 30, not the last row asked for.
		assertEquals(folder.imagePaths.get(30), shadowOf(images).getResultIntent().getStringArrayListExtra("files").get(0));
		// the loader and the saved-picture reader, then a picture shown again into another view
		List<ImageView> shown = new ArrayList<>();
		ImageCallback callback = new ImageCallback() {
			public void onBitmapsLoaded(ImageView image, Map bitmaps) { shown.add(image); }
			public void onLoadFailed(String path, ImageView image) {}
		};
		ImageUtils loader = new ImageUtils(activity);
		for (Object path : folder.imagePaths) {
			loader.display(new ImageView(activity), callback, true, (String) path);
			// Reads the saved picture by file name and folder under the SD card path; 8 is the
			// width it was written with.
			assertEquals(8, ImageUtils.loadBitmap(activity, new File((String) path).getName(), "niuren/many").getWidth());
		}
		TestSupport.waitFor(() -> shown.size() == 60);
		ImageView again = new ImageView(activity);
		// A picture already shown, now shown into a new view, must still reach the callback for
		// that view.
		loader.display(again, callback, true, (String) folder.imagePaths.get(0));
		TestSupport.waitFor(() -> shown.contains(again));
		// Fewer than 20 more open files after 60 pictures means they are not left open.
		assertTrue(new File("/proc/self/fd").list().length < open + 20);
	}

	/**
	 * Returns null on any failure, so waitFor can poll until the URL is served.
	 */
	static String read(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
