package com.torritec.niuren.modules.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.model.Banner;
import com.torritec.niuren.common.ui.draggable.DraggableListView;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.invite.acticity.InviteFriendActivity;
import com.torritec.niuren.modules.certification.activity.CertActivity;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;
import com.torritec.niuren.modules.share.fragment.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShareEndpoints;

/** The share tab: the industry list and its cache, the company list's pages, certification, invite. */
@RunWith(RobolectricTestRunner.class)
public class ShareTabTest {
	@Test
	public void industryAndCompanyListsOpenItemsAndInvite() throws Exception {
		User seller = ShareTestUser.login(1);
		// Seller and reader certify with the same company name. The seller's uin keeps the name
		// apart from other tests.
		ShareTestUser.certify("Acme" + seller.getUin(), 7);
		for (int i = 0; i < 25; i++) {
			ShareEndpoints.addItem(TestSupport.server(), seller.getUin(), "work " + i, 1, 0, "text/html", new byte[] {'x'});
		}
		User reader = ShareTestUser.login(1);
		ShareTestUser.certify("Acme" + seller.getUin(), 7);

		ShareFragment share = ShareTestUser.shareTab();
		View views = new View(share);
		// The list has a header and a footer, so more than 2 rows means items have arrived.
		TestSupport.waitFor(() -> views.category.getAdapter().getCount() > 2);
		// newest first, 20 a batch, kept in t_item_share as type 1
		assertEquals("work 24", ((TextView) views.category.getAdapter().getView(1, null, views.category)
				.findViewById(R.id.list_name)).getText());
		// Only the first batch of 20 is cached, not all 25.
		assertEquals(20, App.getInstance().getDaoSession().getShareItemDao().loadAll().size());

		views.tabs.setCurrentTabByTag("tab_km");
		TestSupport.waitFor(() -> views.company.getAdapter().getCount() > 2);
		assertEquals(20 + 2, views.company.getAdapter().getCount());
		// load more: page 2 has the last 5; a pull down refreshes page 1
		((android.view.View) views.company.footerTextView.getParent()).performClick();
		TestSupport.waitFor(() -> views.company.getAdapter().getCount() > 22);
		assertEquals(25 + 2, views.company.getAdapter().getCount());
		// The seller is the current user only while the item is added; the refresh that follows
		// runs as the reader.
		App.getInstance().setCurrentUser(seller);
		ShareEndpoints.addItem(TestSupport.server(), seller.getUin(), "newest", 1, 0, "text/html", new byte[] {'x'});
		App.getInstance().setCurrentUser(reader);
		// the pull-to-refresh header shows only while pulled down or refreshing
		assertEquals(0, headerHeight(views.company));
		// Dragging from 0 to 400 in ten steps pulls the header open.
		drag(views.company, 0, 400);
		assertTrue(headerHeight(views.company) > 0);
		// A refresh keeps only page 1, so the count falls from 25 + 2 back to 20 + 2.
		TestSupport.waitFor(() -> views.company.getAdapter().getCount() == 20 + 2);
		assertEquals(0, headerHeight(views.company));
		// Company rows are Banner objects whose link URL holds the item name.
		assertEquals("newest", ((Banner) views.company.getAdapter().getItem(1)).getLinkUrl());

		views.category.performItemClick(null, 1, views.category.getAdapter().getItemId(1));
		Intent open = shadowOf(share.getActivity()).getNextStartedActivity();
		assertEquals(ItemActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("work 24", open.getStringExtra("itemName"));

		share.getView().findViewById(R.id.add_share_tv).performClick();
		Intent invite = shadowOf(share.getActivity()).getNextStartedActivity();
		assertEquals(InviteFriendActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals("fromShare", invite.getStringExtra("inviteChannel"));

		// a new main screen shows the industry list from the cache, which costs no energy
		int energy = TestSupport.server().myAllInfo(reader.getMobile()).getJSONObject("levelInfo").getInt("energy");
		View again = new View(ShareTestUser.shareTab());
		assertEquals(20 + 2, again.category.getAdapter().getCount());
		assertEquals(energy, TestSupport.server().myAllInfo(reader.getMobile()).getJSONObject("levelInfo").getInt("energy"));
	}

	@Test
	public void uncertifiedUserIsAskedToCertifyAndHasNoCompanyWorks() throws Exception {
		ShareTestUser.login(1);
		ShareFragment share = ShareTestUser.shareTab();
		View views = new View(share);
		views.tabs.setCurrentTabByTag("tab_km");
		assertTrue(ShareTestUser.dialogText().contains(share.getString(R.string.info_dialog_main)));
		ShareTestUser.clickDialog(R.id.positiveButton);
		assertEquals(CertActivity.class.getName(),
				shadowOf(share.getActivity()).getNextStartedActivity().getComponent().getClassName());
		// header, load-more footer and the "no works from colleagues yet" footer
		TestSupport.waitFor(() -> views.company.getAdapter().getCount() == 3);
		assertEquals(share.getString(R.string.km_text), ((TextView) views.company.getAdapter()
				.getView(2, null, views.company).findViewById(R.id.text)).getText());
	}

	@Test
	public void companyPagesFollowInOrderAfterTheTabIsLeft() throws Exception {
		User seller = ShareTestUser.login(1);
		ShareTestUser.certify("Beta" + seller.getUin(), 7);
		// 41 works make pages of 20, 20 and 1. After two pages, a wrongly loaded page 3 would give
		// 43 rows, not 42.
		for (int i = 0; i < 41; i++) {
			ShareEndpoints.addItem(TestSupport.server(), seller.getUin(), "work " + i, 1, 0, "text/html", new byte[] {'x'});
		}
		ShareTestUser.login(1);
		ShareTestUser.certify("Beta" + seller.getUin(), 7);
		View views = new View(ShareTestUser.shareTab());
		views.tabs.setCurrentTabByTag("tab_km");
		TestSupport.waitFor(() -> views.company.getAdapter().getCount() == 20 + 2);
		android.view.View more = (android.view.View) views.company.footerTextView.getParent();
		more.performClick();
		TestSupport.waitFor(() -> views.company.getAdapter().getCount() == 40 + 2);
		// back on the tab the first page shows again, and page 2 follows it
		views.tabs.setCurrentTabByTag("tab_indus");
		views.tabs.setCurrentTabByTag("tab_km");
		assertEquals(20 + 2, views.company.getAdapter().getCount());
		more.performClick();
		// The wait is for any growth, and the check then requires exactly 42, so the page loaded
		// was page 2 and not page 3.
		TestSupport.waitFor(() -> views.company.getAdapter().getCount() > 20 + 2);
		assertEquals(40 + 2, views.company.getAdapter().getCount());
	}

	static void drag(ListView list, float from, float to) {
		long t = android.os.SystemClock.uptimeMillis();
		// Ten even moves all share one time stamp, so 0 to 400 moves in steps of 40.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
		for (int i = 1; i <= 10; i++) {
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 10, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
	}

	/** The height of the list's first row, the pull-to-refresh header, measured as a list measures its rows. */
	static int headerHeight(ListView list) {
		android.view.View row = list.getAdapter().getView(0, null, list);
		// The height is unspecified, so the row reports its own height: 0 while the header is
		// hidden.
		row.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return row.getMeasuredHeight();
	}

	/**
	 * Holds the tab host and the two lists of the share tab. Because of this name,
	 * android.view.View is written in full in this file.
	 */
	static class View {
		final TabHost tabs;
		final DraggableListView category;
		final DraggableListView company;

		View(ShareFragment share) {
			tabs = (TabHost) share.getView().findViewById(R.id.tabHost);
			category = (DraggableListView) share.getView().findViewById(R.id.share_lv_item_category);
			company = (DraggableListView) share.getView().findViewById(R.id.share_lv_item_company);
		}
	}
}
