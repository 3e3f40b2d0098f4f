package com.torritec.niuren.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.torritec.niuren.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The schema that PublicOpenHelper creates and upgrades, used through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class PublicOpenHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void appSessionCreatesEveryTableTheDaosUse() {
		// The app's own session, opened through PublicOpenHelper.
		DaoSession session = ((App) context).getDaoSession();
		User user = new User();
		user.setUin(10001L);
		user.setNickname("nick");
		session.getUserDao().insert(user);
		MessageHistory message = new MessageHistory();
		message.setFrom(10001L);
		message.setContent("hi");
		session.getMessageHistoryDao().insert(message);
		GroupComment comment = new GroupComment();
		comment.setCommentId(7L);
		comment.setContent("c");
		session.getGroupCommentDao().insert(comment);

		// A second call must see the rows written through the first.
		DaoSession again = ((App) context).getDaoSession();
		assertEquals("nick", again.getUserDao().loadAll().get(0).getNickname());
		assertEquals("hi", again.getMessageHistoryDao().loadAll().get(0).getContent());
		assertEquals(1, again.getGroupCommentDao().count());
		for (String table : new String[] { "t_user", "t_relation", "t_group_new_my", "t_group_new_all",
				"t_message_history", "t_message_retry", "t_item_share", "t_item_read", "t_item_my",
				"t_group_comment" }) {
			assertTrue(table, tableExists(again.getDatabase(), table));
		}
		// a closed database is reopened for the next session
		again.getDatabase().close();
		assertEquals(1, ((App) context).getDaoSession().getUserDao().count());
	}

	@Test
	public void upgradeFrom1037KeepsMessagesAndAddsComments() {
		SQLiteDatabase old = context.openOrCreateDatabase("old.db", 0, null);
		// All current tables are made, then t_group_comment is dropped to match a version-1037
		// database.
		DaoMaster.createAllTables(old, false);
		old.execSQL("DROP TABLE t_group_comment");
		old.execSQL("INSERT INTO t_message_history (fcontent) VALUES ('kept')");
		// The stored version decides which upgrade path PublicOpenHelper takes when it opens the
		// file.
		old.setVersion(1037);
		old.close();

		// Opening through the helper runs the upgrade to 1038.
		SQLiteDatabase db = new PublicOpenHelper(context, "old.db", null).getWritableDatabase();
		DaoSession session = new DaoMaster(db).newSession();
		// Messages written before the upgrade must survive it.
		assertEquals("kept", session.getMessageHistoryDao().loadAll().get(0).getContent());
		// A count of 0 without an exception shows the comment table now exists and is empty.
		assertEquals(0, session.getGroupCommentDao().count());
		assertEquals(1038, db.getVersion());
	}

	@Test
	public void upgradeFromBefore1036RebuildsWithoutFailing() {
		SQLiteDatabase old = context.openOrCreateDatabase("older.db", 0, null);
		DaoMaster.createAllTables(old, false);
		// From before 1036 the tables are rebuilt; only that it succeeds and ends at 1038 is
		// checked, not the data.
		old.setVersion(1030);
		old.close();

		SQLiteDatabase db = new PublicOpenHelper(context, "older.db", null).getWritableDatabase();
		assertEquals(0, new DaoMaster(db).newSession().getGroupCommentDao().count());
		assertEquals(1038, db.getVersion());
	}

	private static boolean tableExists(SQLiteDatabase db, String table) {
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { table });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}
}
