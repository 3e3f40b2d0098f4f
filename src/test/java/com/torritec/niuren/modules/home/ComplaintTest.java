package com.torritec.niuren.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torritec.niuren.R;
import com.torritec.niuren.modules.home.activity.ComplaintActivity;
import com.umeng.fb.FeedbackAgent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer.Account;

/** Reporting: the reasons of the report's type, chosen and sent through the feedback stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
	private static ComplaintActivity open(int type, String id, String content) {
		Intent intent = new Intent().putExtra("complaintType", type).putExtra("complaintId", id)
				.putExtra("complaintContent", content);
		return Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
	}

	@Test
	public void chosenReasonsAreSentWithTheReportedUser() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		HomeFixture.login(me);
		ComplaintActivity report = open(2, "10042", "seller");
		ListView reasons = (ListView) report.findViewById(R.id.complaint_list);
		String[] persons = report.getResources().getStringArray(R.array.complain_persons);
		// Type 2 lists one row per entry of complain_persons.
		assertEquals(persons.length, reasons.getCount());

		// Sending with no reason chosen only shows a toast and keeps the screen open.
		report.findViewById(R.id.top_bar_bt_r).performClick();
		assertEquals("请选择举报内容!", ((android.widget.TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.toast_alert)).getText().toString());
		assertFalse(report.isFinishing());

		shadowOf(reasons).performItemClick(0);
		shadowOf(reasons).performItemClick(2);
		assertEquals(View.VISIBLE, reasons.getChildAt(0).findViewById(R.id.checked).getVisibility());
		report.findViewById(R.id.top_bar_bt_r).performClick();
		assertTrue(report.isFinishing());
		FeedbackAgent agent = new FeedbackAgent(report);
		List<String> sent = agent.getDefaultConversation().getReplyList();
		// Chosen reasons are joined with ", " in the order they were clicked, between the reported
		// id and the content.
		assertEquals("[举报用户]其id为：10042。原因：" + persons[0] + ", " + persons[2] + "。内容：seller",
				sent.get(sent.size() - 1));
		assertEquals(String.valueOf(me.uin), agent.getUserInfo().getContact().get("uin"));
	}

	@Test
	public void worksAndGroupPostsHaveTheirOwnReasons() {
		ComplaintActivity works = open(1, "item1", "a work");
		// Adapter items print as "{name=...}", so the wrapper is stripped before comparing with
		// the array entry.
		assertEquals(works.getResources().getStringArray(R.array.complain_works)[0],
				((ListView) works.findViewById(R.id.complaint_list)).getAdapter().getItem(0).toString()
						.replaceAll("^\\{name=|\\}$", ""));
		// Type 3 takes its reasons from complain_siyu.
		ComplaintActivity post = open(3, "post1", "a post");
		assertEquals(post.getResources().getStringArray(R.array.complain_siyu)[0],
				((ListView) post.findViewById(R.id.complaint_list)).getAdapter().getItem(0).toString()
						.replaceAll("^\\{name=|\\}$", ""));
	}
}
