/* Stand-in for the backend's find area (group news, my items, item categories, file upload
 * requests), part of ReplacementServer. State is in memory.
 * Group news: groupScope is a bit set of who sees a post besides its author: 4 the same industry
 * (category), 2 the same company (publishing it needs certification), 1 every user (publishing it
 * needs level 30). Likes toggle per user and are counted; comments are counted; pages hold 20.
 * Items: publish() keeps each work in ITEMS by itemCode (the item JSON the list endpoints answer,
 * with sellerUin and sellerName) and in ShareEndpoints.items for its readers (getItem, buyContent,
 * the searches), whichever way it is published; an item deleted (itemStatus 4) leaves ITEMS and is
 * marked deleted for readers. */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FindEndpoints {
	public static final int NOT_FOUND = 3001;
	public static final int NOT_ALLOWED = 3002;
	public static final int NEEDS_CERTIFICATION = 3003;
	public static final int NEEDS_LEVEL = 3004;

	static final int PAGE = 20;
	static final int SCOPE_INDUSTRY = 4;
	static final int SCOPE_COMPANY = 2;
	static final int SCOPE_ALL = 1;
	static final int ALL_LEVEL = 30;
	static final int ITEM_DELETED = 4;

	/** Published items by itemCode, newest last. */
	static final Map<String, JSONObject> ITEMS = new LinkedHashMap<String, JSONObject>();

	/** One group news post. */
	static class Group {
		long id;
		long uin;
		int scope;
		String content;
		String pics;
		String localPics;
		long createDate;
		final Set<Long> likes = new HashSet<Long>();
		final List<JSONObject> comments = new ArrayList<JSONObject>();
	}

	/** Posts, newest first. */
	static final List<Group> GROUPS = new ArrayList<Group>();
	/** Owner uin of each contentId handed out by file/applyUpload. */
	static final Map<Long, Long> CONTENTS = new HashMap<Long, Long>();
	/** The upload key of each content, so that readers get the published file. */
	static final Map<Long, String> CONTENT_KEYS = new HashMap<Long, String>();
	static final String[][] ITEM_CATEGORIES = { { "1", "文档" }, { "2", "报告" }, { "3", "方案" },
			{ "4", "课件" }, { "5", "其他" } };
	/** Tags of each industry (the top category of worker_category.json / student_category.json). */
	static final Map<Long, String> TAGS = new HashMap<Long, String>();
	static {
		TAGS.put(1L, "产品,技术,运营,设计,市场,数据,管理,创业,案例");
		TAGS.put(2L, "银行,证券,保险,基金,投资,风控,理财,分析,案例");
		TAGS.put(3L, "生产,质量,研发,采购,工艺,设备,管理,标准,案例");
	}
	static long nextGroup = 1;
	static long nextComment = 1;
	static long nextContent = 1;
	static long nextItem = 1;
	static long lastDate;

	static void register(final ReplacementServer server) {
		server.endpoint("group/getUploadGroupPicToken", true, req -> {
			int num = (int) req.longParam("num", 0);
			if (num < 0 || num > 9) {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "num must be 0 to 9");
			}
			JSONArray urls = new JSONArray();
			JSONArray tokens = new JSONArray();
			JSONArray keys = new JSONArray();
			for (int i = 0; i < num; i++) {
				String key = "group_" + req.user.uin + "_" + (server.nextFile++) + ".jpg";
				urls.put(server.fileUrl(key));
				tokens.put(grant(server, key, req.user));
				keys.put(key);
			}
			return new JSONObject().put("picUrls", urls).put("uploadTokens", tokens).put("keys", keys);
		});
		server.endpoint("group/publishGroup", true, req -> {
			Group group = new Group();
			group.content = req.required("groupContent");
			group.scope = (int) req.longParam("groupScope", 0);
			if ((group.scope & SCOPE_COMPANY) != 0 && req.user.certType == 0) {
				throw new ReplacementServer.ApiException(NEEDS_CERTIFICATION, "company scope needs certification");
			}
			if ((group.scope & SCOPE_ALL) != 0 && req.user.level < ALL_LEVEL) {
				throw new ReplacementServer.ApiException(NEEDS_LEVEL, "this scope needs level " + ALL_LEVEL);
			}
			group.id = nextGroup++;
			group.uin = req.user.uin;
			group.pics = req.param("groupPics") == null ? "" : req.param("groupPics");
			group.localPics = req.param("groupLocalPics") == null ? "" : req.param("groupLocalPics");
			lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
			group.createDate = lastDate;
			GROUPS.add(0, group);
			return new JSONObject().put("groupId", group.id);
		});
		server.endpoint("group/getAllList", true, req -> {
			long before = before(req);
			JSONArray list = new JSONArray();
			for (Group group : GROUPS) {
				if (list.length() < PAGE && group.createDate < before && sees(server, req.user, group)) {
					list.put(json(server, group, req.user));
				}
			}
			return new JSONObject().put("groupList", list);
		});
		server.endpoint("group/getMyList", true, req -> {
			long uin = req.longParam("uin", req.user.uin);
			long before = before(req);
			JSONArray list = new JSONArray();
			for (Group group : GROUPS) {
				if (list.length() < PAGE && group.uin == uin && group.createDate < before
						&& sees(server, req.user, group)) {
					list.put(json(server, group, req.user));
				}
			}
			return new JSONObject().put("groupList", list);
		});
		server.endpoint("group/likeGroup", true, req -> {
			Group group = visibleGroup(server, req);
			if (!group.likes.remove(req.user.uin)) {
				group.likes.add(req.user.uin);
			}
			return new JSONObject().put("likeCount", group.likes.size());
		});
		server.endpoint("group/deleteGroup", true, req -> {
			Group group = visibleGroup(server, req);
			if (group.uin != req.user.uin) {
				throw new ReplacementServer.ApiException(NOT_ALLOWED, "only the author deletes a post");
			}
			GROUPS.remove(group);
			return new JSONObject();
		});
		server.endpoint("group/commentGroup", true, req -> {
			Group group = visibleGroup(server, req);
			String content = req.required("content");
			ReplacementServer.Account author = server.byUin.get(group.uin);
			JSONObject comment = new JSONObject().put("commentId", nextComment++).put("groupId", group.id)
					.put("fromUin", req.user.uin).put("fromName", req.user.nickname).put("toUin", group.uin)
					.put("toName", author == null ? "" : author.nickname).put("content", content)
					.put("createDate", System.currentTimeMillis()).put("parentId", 0);
			group.comments.add(0, comment);
			return new JSONObject().put("commentId", comment.getLong("commentId"));
		});
		server.endpoint("group/getCommentList", true, req -> {
			Group group = visibleGroup(server, req);
			int page = (int) Math.max(1, req.longParam("applyTime", 1));
			JSONArray list = new JSONArray();
			for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, group.comments.size()); i++) {
				list.put(group.comments.get(i));
			}
			return new JSONObject().put("commentList", list);
		});

		server.endpoint("file/applyUpload", true, req -> {
			req.required("md5");
			String fileName = req.required("fileName");
			long contentId = nextContent++;
			CONTENTS.put(contentId, req.user.uin);
			String key = "content_" + contentId + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
			CONTENT_KEYS.put(contentId, key);
			return new JSONObject().put("uploadToken", grant(server, key, req.user))
					.put("contentId", String.valueOf(contentId)).put("key", key);
		});
		server.endpoint("category/getItemCategories", true, req -> {
			JSONArray list = new JSONArray();
			for (String[] category : ITEM_CATEGORIES) {
				list.put(new JSONObject().put("categoryId", Long.parseLong(category[0])).put("categoryName", category[1]));
			}
			return new JSONObject().put("itemCategories", list);
		});
		server.endpoint("category/getCategoryById", true, req -> {
			long categoryId = Long.parseLong(req.required("categoryId"));
			String tags = TAGS.get(categoryId >= 100 ? categoryId / 100 : categoryId);
			if (categoryId == 0 || tags == null) {
				throw new ReplacementServer.ApiException(NOT_FOUND, "no category " + categoryId);
			}
			String name = categoryId == req.user.categoryId ? req.user.categoryName : "";
			return new JSONObject().put("category", new JSONObject().put("categoryId", categoryId)
					.put("categoryName", name).put("tags", tags));
		});
		server.endpoint("item/publishItem", true, req -> {
			String name = req.required("itemName");
			int isOriginal = (int) req.longParam("isOriginal", 2);
			long price = isOriginal == 1 ? req.longParam("itemPrice", 0) : 0;
			if (price < 0) {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "price below 0");
			}
			long contentId = "null".equals(req.param("contentId")) ? 0 : req.longParam("contentId", 0);
			if (contentId != 0 && !Long.valueOf(req.user.uin).equals(CONTENTS.get(contentId))) {
				throw new ReplacementServer.ApiException(NOT_FOUND, "no such upload");
			}
			String key = CONTENT_KEYS.get(contentId);
			String code = publish(req.user, name, isOriginal, price, contentId,
					key != null && key.endsWith(".pdf") ? "application/pdf" : "text/html",
					key == null ? "" : server.fileUrl(key), text(req, "customCate"), text(req, "tags"));
			return new JSONObject().put("itemCode", code);
		});
		server.endpoint("item/updateItem", true, req -> {
			JSONObject item = ITEMS.get(req.required("itemCode"));
			if (item == null) {
				throw new ReplacementServer.ApiException(NOT_FOUND, "no such item");
			}
			if (item.getLong("sellerUin") != req.user.uin) {
				throw new ReplacementServer.ApiException(NOT_ALLOWED, "not your item");
			}
			ShareEndpoints.Item read = ShareEndpoints.find(item.getString("itemCode"));
			if (req.longParam("itemStatus", 0) == ITEM_DELETED) {
				ITEMS.remove(item.getString("itemCode"));
				read.deleted = true;
				return new JSONObject();
			}
			long price = req.param("itemPrice") != null && item.getInt("isOriginal") == 1
					? req.longParam("itemPrice", 0) : item.getLong("itemPrice");
			if (price < 0) {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "price below 0");
			}
			if (req.param("itemName") != null) {
				read.name = req.required("itemName");
				item.put("itemName", read.name);
			}
			read.price = price;
			item.put("itemPrice", price);
			item.put("customCate", text(req, "customCate")).put("tags", text(req, "tags"))
					.put("lastModifyTime", System.currentTimeMillis());
			return new JSONObject();
		});
		server.endpoint("item/listItems", true, req -> {
			long seller = req.longParam("sellerUin", req.user.uin);
			int page = (int) Math.max(1, req.longParam("applyTime", 1));
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject item : ITEMS.values()) {
				if (item.getLong("sellerUin") == seller) {
					mine.add(0, item);
				}
			}
			JSONArray list = new JSONArray();
			for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, mine.size()); i++) {
				JSONObject item = mine.get(i);
				list.put(item.put("likeCount", ShareEndpoints.find(item.getString("itemCode")).likers.size()));
			}
			return new JSONObject().put("itemList", list);
		});
	}

	/**
	 * Publishes the seller's work, whichever way it comes (item/publishItem, the test hooks
	 * ShareEndpoints.addItem and HomeEndpoints.addItem): into ITEMS, which item/listItems lists by
	 * seller, and into ShareEndpoints.items, which getItem, buyContent and the searches read.
	 * Runs under the server's lock; returns the itemCode.
	 */
	static String publish(ReplacementServer.Account seller, String name, int isOriginal, long price, long contentId,
			String contentType, String url, String customCate, String tags) {
		String code = "I" + (nextItem++);
		try {
			ITEMS.put(code, new JSONObject().put("itemCode", code).put("itemName", name)
					.put("itemPrice", price).put("itemLv", seller.level).put("itemStatus", 0)
					.put("contentId", contentId).put("categoryId", seller.categoryId)
					.put("categoryName", seller.categoryName).put("lastModifyTime", System.currentTimeMillis())
					.put("isOriginal", isOriginal).put("likeCount", 0).put("customCate", customCate)
					.put("tags", tags).put("sellerUin", seller.uin).put("sellerName", seller.nickname));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ShareEndpoints.items.add(new ShareEndpoints.Item(code, seller, name, isOriginal, price, contentType, url));
		return code;
	}

	private static String grant(ReplacementServer server, String key, ReplacementServer.Account owner) {
		String token = UUID.randomUUID().toString().replace("-", "");
		server.grants.put(token, new ReplacementServer.UploadGrant(key, owner, false));
		return token;
	}

	private static String text(ReplacementServer.Request req, String name) {
		String value = req.param(name);
		return value == null || "null".equals(value) ? "" : value;
	}

	/** beginTime -1 (or 0) asks for the newest page, any other value for posts older than it. */
	private static long before(ReplacementServer.Request req) {
		long begin = req.longParam("beginTime", -1);
		return begin <= 0 ? Long.MAX_VALUE : begin;
	}

	static boolean sees(ReplacementServer server, ReplacementServer.Account viewer, Group group) {
		if (viewer.uin == group.uin || (group.scope & SCOPE_ALL) != 0) {
			return true;
		}
		ReplacementServer.Account author = server.byUin.get(group.uin);
		if (author == null) {
			return false;
		}
		if ((group.scope & SCOPE_INDUSTRY) != 0 && author.categoryId != 0 && author.categoryId == viewer.categoryId) {
			return true;
		}
		return (group.scope & SCOPE_COMPANY) != 0 && author.company.length() > 0 && author.company.equals(viewer.company);
	}

	private static Group visibleGroup(ReplacementServer server, ReplacementServer.Request req) {
		long id = Long.parseLong(req.required("groupId"));
		for (Group group : GROUPS) {
			if (group.id == id && sees(server, req.user, group)) {
				return group;
			}
		}
		throw new ReplacementServer.ApiException(NOT_FOUND, "no such group news");
	}

	private static JSONObject json(ReplacementServer server, Group group, ReplacementServer.Account viewer)
			throws JSONException {
		ReplacementServer.Account author = server.byUin.get(group.uin);
		return new JSONObject().put("id", group.id).put("uin", group.uin).put("userNickName", author.nickname)
				.put("headPic", author.picUrl).put("categoryId", author.categoryId)
				.put("categoryName", author.categoryName).put("companyId", author.companyId)
				.put("companyName", author.company).put("groupScope", group.scope).put("groupContent", group.content)
				.put("likeCount", group.likes.size()).put("createDate", group.createDate).put("markTag", "")
				.put("iLike", group.likes.contains(viewer.uin) ? 1 : 0).put("groupPics", group.pics)
				.put("commentCount", group.comments.size()).put("groupLocalPics", group.localPics);
	}
}
