package com.torritec.niuren.modules.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFReaderView;
import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.home.activity.ComplaintActivity;
import com.torritec.niuren.modules.home.activity.FriendProfileActivity;
import com.torritec.niuren.modules.my.activity.PwdInitActivity;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;
import com.torritec.niuren.modules.share.fragment.ShareFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.Ledger;
import server.ShareEndpoints;

/** The reader: a PDF work in the MuPDF stand-in and its purchase, a web work and what can be done with a work. */
@RunWith(RobolectricTestRunner.class)
public class ItemReaderTest {
	/** The reader once the PDF is downloaded and open. */
	static MuPDFReaderView reader(ItemActivity item) {
		ViewGroup viewer = (ViewGroup) item.findViewById(R.id.share_content_viewer);
		// Child 1 is the reader; it exists only once the viewer has more than one child.
		TestSupport.waitFor(() -> viewer.getChildCount() > 1);
		return (MuPDFReaderView) viewer.getChildAt(1);
	}

	static String toast() {
		// Returns an empty string when no toast was shown, so waitFor can poll.
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_alert)).getText().toString();
	}

	/** Turns to page 4, past the free point, and pays with this password in the dialog that asks. */
	static void pay(MuPDFReaderView reader, String password, int answer) {
		// Index 3 is page 4, the first page past the free part of a 10-page work.
		reader.setDisplayedViewIndex(3);
		((EditText) ShareTestUser.dialog().findViewById(R.id.input)).setText(password);
		ShareTestUser.clickDialog(R.id.positiveButton);
		String expected = reader.getContext().getString(answer);
		TestSupport.waitFor(() -> toast().equals(expected));
	}

	@Test
	public void pricedPdfStopsAtTheFreePointUntilBought() throws Exception {
		User seller = ShareTestUser.login(1);
		// Type 1, priced at 150 fen, with 10 pages.
		ShareEndpoints.addItem(TestSupport.server(), seller.getUin(), "priced", 1, 150, "application/pdf",
				ShareEndpoints.pdf(10));
		User buyer = ShareTestUser.login(1);
		ShareFragment share = ShareTestUser.shareTab();
		ShareTabTest.View views = new ShareTabTest.View(share);
		// The list holds a header and a footer, so more than 2 rows means at least one item, and
		// position 1 is the first item.
		TestSupport.waitFor(() -> views.category.getAdapter().getCount() > 2);
		views.category.performItemClick(null, 1, 0);
		Intent open = shadowOf(share.getActivity()).getNextStartedActivity();
		ItemActivity item = Robolectric.buildActivity(ItemActivity.class, open).setup().get();
		MuPDFReaderView reader = reader(item);
		assertEquals(10, reader.getAdapter().getCount());
		// The page view reads "current / total".
		assertEquals("1 / 10", ((TextView) reader.getDisplayedView()).getText());

		// the first 30% is free; page 4 asks to pay, first to set a pay password
		reader.setDisplayedViewIndex(2);
		reader.setDisplayedViewIndex(3);
		// The move to page 4 is refused, so the reader stays on page 3.
		assertEquals(2, reader.getDisplayedViewIndex());
		assertTrue(ShareTestUser.dialogText().contains(item.getString(R.string.set_no_password)));
		ShareTestUser.clickDialog(R.id.positiveButton);
		Intent setPassword = shadowOf(item).getNextStartedActivity();
		assertEquals(PwdInitActivity.class.getName(), setPassword.getComponent().getClassName());
		// The password is set on the server directly and the local user is flagged, so
		// PwdInitActivity is not driven.
		Ledger.setPassword(buyer.getUin(), "246810");
		App.getInstance().getCurrentUser().setIsSetPwd(true);

		// a wrong password or too little balance unlock nothing and cost nothing
		pay(reader, "111111", R.string.buy_fail);
		pay(reader, "246810", R.string.lack_account);
		reader.setDisplayedViewIndex(9);
		assertEquals(2, reader.getDisplayedViewIndex());
		assertEquals(0, Ledger.balance(seller.getUin()));

		Ledger.credit(buyer.getUin(), 200);
		pay(reader, "246810", R.string.buy_sucess);
		reader.setDisplayedViewIndex(9);
		assertEquals(9, reader.getDisplayedViewIndex());
		// 200 − 150 leaves the buyer 50, and the seller receives the whole 150.
		assertEquals(50, Ledger.balance(buyer.getUin()));
		assertEquals(150, Ledger.balance(seller.getUin()));
		assertEquals("priced", ShareTestUser.post("item/listPaidItems").getJSONArray("itemList")
				.getJSONObject(0).getString("itemName"));

		// opened again it is paid for: all pages, from the cached file, and recorded as read
		item.finish();
		// Reopened from the same intent. The buyer's balance staying at 50 shows that the work is
		// not charged twice.
		ItemActivity again = Robolectric.buildActivity(ItemActivity.class, open).setup().get();
		MuPDFReaderView all = reader(again);
		all.setDisplayedViewIndex(9);
		assertEquals(9, all.getDisplayedViewIndex());
		assertEquals("priced", App.getInstance().getDaoSession().getReadItemDao().loadAll().get(0).getItemName());
		assertEquals(50, Ledger.balance(buyer.getUin()));
	}

	static ItemActivity open(String code, String name) {
		Intent intent = new Intent(App.getInstance(), ItemActivity.class);
		intent.putExtra("itemName", name);
		intent.putExtra("itemCode", code);
		return Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
	}

	static JSONObject serverItem(String code) throws Exception {
		return ShareTestUser.post("item/getItem", "itemCode", code).getJSONObject("itemInfo");
	}

	@Test
	public void webItemLikeCommentTextSizeShareReportAuthor() throws Exception {
		User seller = ShareTestUser.login(1);
		String code = ShareEndpoints.addItem(TestSupport.server(), seller.getUin(), "page", 2, 0, "text/html",
				"<p>hello</p>".getBytes());
		String url = ShareTestUser.post("item/shareItem", "itemCode", code).getString("url");
		// A second user reads the work, so the reader is not its author.
		ShareTestUser.login(1);
		ItemActivity item = open(code, "page");
		WebView web = (WebView) item.findViewById(R.id.custom_inner_webview);
		TestSupport.waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
		// Opening the work records it as read.
		assertEquals("page", App.getInstance().getDaoSession().getReadItemDao().loadAll().get(0).getItemName());

		item.findViewById(R.id.item_ly_praise).performClick();
		ImageView praise = (ImageView) item.findViewById(R.id.item_img_praise);
		TestSupport.waitFor(() -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.praised_icon);
		// The praise reaches the server as iLike 1.
		assertEquals(1, serverItem(code).getInt("iLike"));

		item.findViewById(R.id.item_ly_comment).performClick();
		((EditText) item.findViewById(R.id.item_edit_comment)).setText("well said");
		item.findViewById(R.id.submit).performClick();
		assertEquals(item.getString(R.string.comments_sucess), toast());
		TestSupport.waitFor(() -> {
			try {
				return serverItem(code).getJSONArray("evaList").length() == 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		item.findViewById(R.id.top_bar_img_r).performClick();
		item.findViewById(R.id.share_btn_textsize).performClick();
		((RadioButton) item.findViewById(R.id.item_tsize_largrest)).setChecked(true);
		// The largest text size sets the web text zoom to 200.
		assertEquals(200, web.getSettings().getTextZoom());

		item.findViewById(R.id.share_btn_share).performClick();
		TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("OnekeyShare").isEmpty());
		// The share goes out through OnekeyShare and carries the URL from shareItem.
		assertTrue(ShadowLog.getLogsForTag("OnekeyShare").get(0).msg.contains("url=" + url));

		item.findViewById(R.id.share_btn_report).performClick();
		Intent report = shadowOf(item).getNextStartedActivity();
		assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(code, report.getStringExtra("complaintId"));

		item.findViewById(R.id.item_tv_wname).performClick();
		Intent author = shadowOf(item).getNextStartedActivity();
		assertEquals(FriendProfileActivity.class.getName(), author.getComponent().getClassName());
		// 0 is only the default for a missing extra; the author's uin must be present.
		assertEquals((long) seller.getUin(), author.getLongExtra("contactUin", 0));

		// the comment list of the item opened again
		ItemActivity again = open(code, "page");
		TestSupport.waitFor(() -> ((TextView) again.findViewById(R.id.item_tv_eva_count)).getText().equals("1"));
		again.findViewById(R.id.item_ly_eva).performClick();
		ListView comments = (ListView) again.findViewById(R.id.item_list_comment);
		assertEquals("well said", ((TextView) comments.getAdapter().getView(0, null, comments)
				.findViewById(R.id.item_comment_content)).getText());
	}

	@Test
	public void fullAccessRuleAndDeletedItem() throws Exception {
		User seller = ShareTestUser.login(1);
		String own = ShareEndpoints.addItem(TestSupport.server(), seller.getUin(), "own", 1, 500, "application/pdf",
				ShareEndpoints.pdf(4));
		String shared = ShareEndpoints.addItem(TestSupport.server(), seller.getUin(), "shared", 2, 500,
				"application/pdf", ShareEndpoints.pdf(4));
		// the author reads all of a priced work, anyone all of a shared one
		MuPDFReaderView reader = reader(open(own, "own"));
		reader.setDisplayedViewIndex(3);
		assertEquals(3, reader.getDisplayedViewIndex());
		// A different user, who is neither the author nor a buyer.
		ShareTestUser.login(1);
		reader = reader(open(shared, "shared"));
		reader.setDisplayedViewIndex(3);
		assertEquals(3, reader.getDisplayedViewIndex());
		reader = reader(open(own, "own"));
		reader.setDisplayedViewIndex(3);
		// For this user the jump to the last page is refused, and the reader stays on the first
		// page.
		assertEquals(0, reader.getDisplayedViewIndex());

		ItemActivity gone = open("no-such-item", "gone");
		// An unknown item code closes the screen with the items_deleted toast.
		TestSupport.waitFor(gone::isFinishing);
		assertEquals(gone.getString(R.string.items_deleted), toast());
	}
}
