package com.torritec.niuren.modules.find.activity;

import static org.junit.Assert.assertEquals;

import com.torritec.niuren.TestSupport;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.find.FindUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.FindEndpoints;

/** The rules the find screens rest on: whose news and items may be changed, likes. */
@RunWith(RobolectricTestRunner.class)
public class FindRulesTest {

	@Test
	public void onlyTheAuthorDeletesAndGoneNewsTakesNoComment() throws Exception {
		TestSupport.server();
		User bob = FindUsers.register("Bob", 0, 0, "");
		User ann = FindUsers.register("Ann", 0, 0, "");
		// Scope 1 needs level 30 on the server, so Bob is raised before publishing.
		FindUsers.setLevel(bob, 30);
		String id = "" + FindUsers.post(bob, "group/publishGroup", "groupContent", "all", "groupScope", "1").getLong("groupId");

		// Three likes end in a count of 1: Ann liking a second time does not add to it.
		FindUsers.post(ann, "group/likeGroup", "groupId", id);
		FindUsers.post(bob, "group/likeGroup", "groupId", id);
		FindUsers.post(ann, "group/likeGroup", "groupId", id);
		assertEquals(1, FindUsers.post(bob, "group/getMyList", "uin", "" + bob.getUin(), "beginTime", "-1")
				.getJSONArray("groupList").getJSONObject(0).getInt("likeCount"));

		// Ann is not the author, so she is refused, and the news stays for Bob to delete.
		assertEquals(FindEndpoints.NOT_ALLOWED, FindUsers.call(ann, "group/deleteGroup", "groupId", id).getInt("errCode"));
		FindUsers.post(bob, "group/deleteGroup", "groupId", id);
		// Once deleted, the news is reported missing, not refused, to a comment.
		assertEquals(FindEndpoints.NOT_FOUND,
				FindUsers.call(ann, "group/commentGroup", "groupId", id, "content", "late").getInt("errCode"));
		assertEquals(0, FindUsers.post(bob, "group/getMyList", "uin", "" + bob.getUin(), "beginTime", "-1")
				.getJSONArray("groupList").length());
	}

	@Test
	public void anotherUsersItemCannotBeChangedOrDeleted() throws Exception {
		TestSupport.server();
		User bob = FindUsers.register("Bob", 2, 101, "BobCo");
		User ann = FindUsers.register("Ann", 2, 101, "AnnCo");
		String code = FindUsers.post(bob, "item/publishItem", "itemName", "mine", "isOriginal", "2").getString("itemCode");
		assertEquals(FindEndpoints.NOT_ALLOWED,
				FindUsers.call(ann, "item/updateItem", "itemCode", code, "itemName", "hers").getInt("errCode"));
		// A status change counts as a change too and is refused alike.
		assertEquals(FindEndpoints.NOT_ALLOWED,
				FindUsers.call(ann, "item/updateItem", "itemCode", code, "itemStatus", "4").getInt("errCode"));
		assertEquals("mine", FindUsers.post(bob, "item/listItems", "applyTime", "1")
				.getJSONArray("itemList").getJSONObject(0).getString("itemName"));
		// Ann shares Bob's category yet lists none: items are listed only to their owner.
		assertEquals(0, FindUsers.post(ann, "item/listItems", "applyTime", "1").getJSONArray("itemList").length());
	}
}
