package com.torritec.niuren.modules.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.dao.GroupComment;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.find.FindUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A news detail from the feed: its comments page by page, sending one, and the count back in the feed. */
@RunWith(RobolectricTestRunner.class)
public class GroupNewDetailTest {

	@Test
	public void commentsPageAndANewCommentIsCounted() throws Exception {
		TestSupport.server();
		// Range 800000 to 899999 keeps clear of the publish test's 700000 to 799999 and the feed
		// test's 900000 and up, so the feed holds only this test's news.
		long cat = 800000 + System.nanoTime() % 100000;
		User bob = FindUsers.register("Bob", 2, cat, "BobCo");
		User carl = FindUsers.register("Carl", 2, cat, "CarlCo");
		FindUsers.login(FindUsers.register("Ann", 2, cat, "AnnCo"));
		String id = "" + FindUsers.post(bob, "group/publishGroup", "groupContent", "topic", "groupScope", "4").getLong("groupId");
		// 21 comments: a first page of 20 and a second page of 1 loaded through the footer.
		for (int i = 1; i <= 21; i++) {
			FindUsers.post(carl, "group/commentGroup", "groupId", id, "content", "c" + i);
		}

		GroupNewActivity feed = Robolectric.buildActivity(GroupNewActivity.class).setup().get();
		TestSupport.waitFor(() -> GroupNewFeedTest.contents(feed.groupNews).contains("topic"));
		int pos = GroupNewFeedTest.contents(feed.groupNews).indexOf("topic");
		// Clicking the company opens the detail for a result, so the feed can take its count back.
		feed.adapter.getView(pos, null, feed.listView).findViewById(R.id.company).performClick();
		ShadowActivity.IntentForResult open = shadowOf(feed).getNextStartedActivityForResult();
		GroupNewDetailAc detail = Robolectric.buildActivity(GroupNewDetailAc.class, open.intent).setup().get();
		assertEquals("topic", ((TextView) detail.findViewById(R.id.groupdetail_tv_content)).getText().toString());
		TestSupport.waitFor(() -> detail.comments.size() == 20);
		// Comments come newest first, so c21 leads the first page and c1 ends the second.
		assertEquals("c21", ((GroupComment) detail.comments.get(0)).getContent());
		((View) detail.commentListView.footerTextView.getParent()).performClick();
		TestSupport.waitFor(() -> detail.comments.size() == 21);
		assertEquals("c1", ((GroupComment) detail.comments.get(20)).getContent());

		((EditText) detail.findViewById(R.id.groupdetail_et_comment)).setText("nice");
		detail.findViewById(R.id.groupdetail_btn_send_comment).performClick();
		// The input stays focusable after sending.
		assertTrue(detail.commentInput.isFocusable());
		// 22 is the 21 comments plus the one just sent, in the app's own label.
		TestSupport.waitFor(() -> "22人评论了".equals(detail.commentCountView.getText().toString()));
		assertEquals("nice", ((GroupComment) detail.comments.get(0)).getContent());
		assertEquals("Ann", ((GroupComment) detail.comments.get(0)).getFromName());
		assertEquals("nice", FindUsers.post(bob, "group/getCommentList", "groupId", id, "applyTime", "1")
				.getJSONArray("commentList").getJSONObject(0).getString("content"));

		// back: the feed shows the new count
		detail.findViewById(R.id.top_bar_bt_back).performClick();
		Intent result = shadowOf(detail).getResultIntent();
		// Result code 1 carries the new count back, and the feed updates the row at pos with it.
		assertEquals(1, shadowOf(detail).getResultCode());
		shadowOf(feed).receiveResult(open.intent, 1, result);
		assertEquals(22, feed.groupNews.get(pos).getCommentCount());
	}
}
