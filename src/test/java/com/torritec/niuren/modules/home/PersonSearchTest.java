package com.torritec.niuren.modules.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.modules.home.activity.FriendProfileActivity;
import com.torritec.niuren.modules.search.activity.SearchPersonActivity;
import com.torritec.niuren.modules.search.activity.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer.Account;

/** Person search: identity, sex and company/post, the results (searchUser), a result's profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonSearchTest {
	@Test
	public void findsWorkingPeopleByCompanyAndOpensTheProfile() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		Account worker = HomeFixture.register("worker", 2, 1);
		// The company is set on the server account and includes the uin, so users registered
		// elsewhere in the run do not match.
		worker.company = "Zeta" + worker.uin;
		// The freelancer (certType 3) carries the same text in func and must not appear in a
		// search for working people.
		HomeFixture.register("freelancer", 3, 1).func = "Zeta" + worker.uin;
		HomeFixture.login(me);
		SearchPersonActivity search = Robolectric.buildActivity(SearchPersonActivity.class).setup().get();
		((RadioButton) search.findViewById(R.id.search_rb_student)).setChecked(true);
		assertEquals(View.GONE, search.findViewById(R.id.search_view_company).getVisibility());
		search.findViewById(R.id.search_view_idustry).performClick();
		// An industry picked while student is expected to be dropped after switching to work:
		// key_categoryId is 0 below.
		shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), 3,
				new Intent().putExtra("secondCategoryId", 7L).putExtra("secondCategoryName", "Law"));
		((RadioButton) search.findViewById(R.id.search_rb_work)).setChecked(true);
		((EditText) search.findViewById(R.id.search_et_company)).setText("Zeta" + worker.uin);
		search.findViewById(R.id.top_bar_bt_r).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("key_proType", 0));
		assertEquals(0, next.getLongExtra("key_categoryId", -1));

		SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
		ListView list = (ListView) results.findViewById(R.id.searcht_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
		// Only the worker matches, even though the freelancer carries the same text.
		assertEquals(1, list.getCount());
		assertEquals("worker", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText());
		shadowOf(list).performItemClick(0);
		Intent profile = shadowOf(results).getNextStartedActivity();
		assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(worker.uin, profile.getLongExtra("contactUin", 0));
	}
}
