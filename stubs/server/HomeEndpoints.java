/* Part of the replacement backend (ReplacementServer): the endpoints of the home area -- relations
 * (contacts, friends, industry, lineup), user search and profiles, chat messages
 * and the deals that cost money (contact, reward, lineup view), paid through the Ledger.
 * Friends are two users who each have the other's mobile among the contacts they uploaded.
 * A message is kept in its receiver's inbox until acknowledged and a push (type 100, as the Baidu
 * push service would deliver it) is queued for the receiver; takePushes hands them to a test. */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.ReplacementServer.Account;
import server.ReplacementServer.ApiException;
import server.ReplacementServer.Request;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeEndpoints {
	static final int PAGE_SIZE = 10;
	private static final Map<ReplacementServer, HomeEndpoints> instances = new IdentityHashMap<ReplacementServer, HomeEndpoints>();

	private final ReplacementServer server;
	private long nextServerId = 1;
	/** Contacts uploaded by refreshContacts, per uin. */
	private final Map<Long, Set<String>> contacts = new HashMap<Long, Set<String>>();
	/** Each user's lineup (uins), in order. */
	private final Map<Long, List<Long>> lineups = new HashMap<Long, List<Long>>();
	/** Users whose contact each uin has bought. */
	private final Map<Long, Set<Long>> paidContacts = new HashMap<Long, Set<Long>>();
	/** Lineup views each uin has bought, as "seller:member". */
	private final Map<Long, Set<String>> boughtViews = new HashMap<Long, Set<String>>();
	/** Pushes waiting to be delivered, per uin. */
	private final Map<Long, List<String>> pushes = new HashMap<Long, List<String>>();

	private HomeEndpoints(ReplacementServer server) {
		this.server = server;
	}

	/** The home endpoints of this server, for tests. */
	public static synchronized HomeEndpoints of(ReplacementServer server) {
		return instances.get(server);
	}

	static synchronized void register(ReplacementServer server) {
		HomeEndpoints home = new HomeEndpoints(server);
		instances.put(server, home);
		home.addEndpoints();
	}

	/** Test hook: a published work of the seller (an original HTML page), as item/listItems lists it. */
	public JSONObject addItem(long sellerUin, String name, long price) throws JSONException {
		synchronized (server) {
			String code = ShareEndpoints.addItem(server, sellerUin, name, 1, price, "text/html",
					("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
			return FindEndpoints.ITEMS.get(code);
		}
	}

	/** Test hook: the pushes queued for the user since the last call, as the push service sends them. */
	public List<String> takePushes(long uin) {
		synchronized (server) {
			List<String> list = pushes.remove(uin);
			return list == null ? new ArrayList<String>() : list;
		}
	}

	/** A system message (from 10000) to the user. */
	public void systemMessage(long to, String content) throws JSONException {
		synchronized (server) {
			Account user = server.account(to);
			deliver(message(WalletEndpoints.SYSTEM_UIN, null, user, content, 0));
		}
	}

	private void addEndpoints() {
		server.endpoint("user/relation/refreshContacts", true, req -> {
			Set<String> mine = set(contacts, req.user.uin);
			List<Account> users = new ArrayList<Account>();
			for (String mobile : split(req.param("mobileList"))) {
				mine.add(mobile);
				Account other = server.accountByMobile(mobile);
				if (other != null && other != req.user) {
					users.add(other);
				}
			}
			return relationList(req.user, users);
		});
		server.endpoint("user/relation/getFriendList", true, req -> {
			List<Account> friends = new ArrayList<Account>();
			for (Account other : server.accounts()) {
				if (isFriend(req.user, other)) {
					friends.add(other);
				}
			}
			return relationList(req.user, friends);
		});
		server.endpoint("user/relation/getIndustryList", true, req -> {
			List<Account> industry = new ArrayList<Account>();
			for (Account other : server.accounts()) {
				if (other != req.user && other.certType > 0 && other.canSearch != 1
						&& other.categoryId == req.user.categoryId) {
					industry.add(other);
				}
			}
			return relationList(req.user, industry);
		});
		server.endpoint("user/relation/updateLineupList", true, req -> {
			List<Long> lineup = new ArrayList<Long>();
			for (String mobile : split(req.param("mobileList"))) {
				Account other = server.accountByMobile(mobile);
				if (other == null || !isFriend(req.user, other)) {
					throw new ApiException(ReplacementServer.BAD_PARAM, "not a friend: " + mobile);
				}
				lineup.add(other.uin);
			}
			lineups.put(req.user.uin, lineup);
			return new JSONObject().put("status", 0);
		});
		server.endpoint("user/info/searchUser", true, req -> {
			int proType = (int) req.longParam("proType", 0);
			int sex = (int) req.longParam("sex", 0);
			long categoryId = req.longParam("categoryId", 0);
			String title = req.param("title");
			String func = req.param("func");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Account u : server.accounts()) {
				if (u == req.user || u.canSearch == 1 || u.certType == 0 || (proType > 0 && u.certType != proType)
						|| (sex > 0 && u.sex != sex) || (categoryId > 0 && u.categoryId != categoryId)
						|| !matches(title, u.title, u.company) || !matches(func, u.func, null)) {
					continue;
				}
				found.add(new JSONObject().put("uin", u.uin).put("nickname", u.nickname).put("headPic", u.picUrl)
						.put("level", u.level).put("proType", u.certType).put("schoolName", u.school)
						.put("categoryName", u.categoryName).put("companyName", u.company).put("title", u.title)
						.put("func", u.func));
			}
			int page = Math.max(1, (int) req.longParam("pageIndex", 1));
			JSONArray list = new JSONArray();
			for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
				list.put(found.get(i));
			}
			return new JSONObject().put("userList", list).put("listSize", found.size());
		});
		server.endpoint("user/info/getUserAllInfo", true, req -> {
			Account target = user(req.longParam("uin", 0));
			Account viewer = req.user;
			JSONObject data = new JSONObject().put("isCertified", target.certType > 0)
					.put("isPaidContact", set(paidContacts, viewer.uin).contains(target.uin))
					.put("isFriend", isFriend(viewer, target)).put("isLineup", lineup(viewer.uin).contains(target.uin))
					.put("account", Ledger.balance(target.uin));
			data.put("user", new JSONObject().put("uin", target.uin).put("nickname", target.nickname)
					.put("headPic", target.picUrl).put("contactPrice", target.contactPrice)
					.put("mobile", isFriend(viewer, target) ? target.mobile : ""));
			data.put("proInfo", new JSONObject().put("companyName", target.company).put("title", target.title)
					.put("sex", target.sex).put("proType", target.certType).put("categoryName", target.categoryName)
					.put("func", target.func).put("schoolName", target.school));
			data.put("userGrowth", new JSONObject().put("level", target.level));
			JSONArray members = new JSONArray();
			for (long uin : lineup(target.uin)) {
				Account m = server.account(uin);
				boolean paid = viewer == target || target.lineupPrice == 0
						|| set(boughtViews, viewer.uin).contains(target.uin + ":" + uin);
				// a view not bought shows what the member does, not who it is
				members.put(new JSONObject().put("uin", m.uin).put("nickname", paid ? m.nickname : "")
						.put("headPic", paid ? m.picUrl : "").put("companyName", m.company).put("level", m.level)
						.put("title", m.title).put("price", target.lineupPrice).put("paid", paid));
			}
			return data.put("lineupList", members);
		});
		server.endpoint("message/sendMessage", true, req -> {
			Account to = user(req.longParam("to", 0));
			String content = req.required("content");
			JSONObject msg = message(req.user.uin, req.user, to, content, 1);
			msg.put("clientId", req.longParam("clientId", 0));
			deliver(msg);
			return new JSONObject().put("serverId", msg.getLong("serverId")).put("clientId", msg.getLong("clientId"));
		});
		server.endpoint("message/getUploadMsgPicToken", true, req -> {
			String[] grant = server.grantUpload("msg", req.user);
			return new JSONObject().put("picUrls", new JSONArray().put(grant[0]))
					.put("uploadTokens", new JSONArray().put(grant[1])).put("keys", new JSONArray().put(grant[2]));
		});
		server.endpoint("message/sendReads", true, req -> {
			for (int i = 0; req.param("messages[" + i + "].serverId") != null; i++) {
				long serverId = req.longParam("messages[" + i + "].serverId", 0);
				Account sender = server.account(req.longParam("messages[" + i + "].from", 0));
				if (sender == null) {
					continue;
				}
				JSONObject receipt = message(req.user.uin, req.user, sender, "", 2);
				receipt.put("serverId", serverId).put("readTime", System.currentTimeMillis());
				deliver(receipt);
			}
			return new JSONObject().put("status", 0);
		});
		server.endpoint("message/ackSync", true, req -> {
			List<JSONObject> waiting = server.inbox(req.user.uin);
			int step = (int) Math.min(waiting.size(), req.longParam("step", 0));
			waiting.subList(0, step).clear();
			return new JSONObject();
		});
		server.endpoint("deal/buyContact", true, req -> {
			Account target = user(req.longParam("contactUin", 0));
			checkPassword(req);
			if (target.contactPrice > 0 && !set(paidContacts, req.user.uin).contains(target.uin)) {
				Ledger.pay(req.user.uin, target.uin, target.contactPrice, "contact");
				systemMessage(target.uin, req.user.nickname + " paid to contact you");
			}
			set(paidContacts, req.user.uin).add(target.uin);
			return deal(req.user, target);
		});
		server.endpoint("deal/buyReward", true, req -> {
			Account target = user(req.longParam("uin", 0));
			checkPassword(req);
			Ledger.pay(req.user.uin, target.uin, req.longParam("sum", 0), "reward");
			systemMessage(target.uin, req.user.nickname + " rewarded you");
			return deal(req.user, target);
		});
		server.endpoint("deal/buyLineupView", true, req -> {
			Account seller = user(req.longParam("sellerUin", 0));
			long member = req.longParam("lineupUin", 0);
			if (!lineup(seller.uin).contains(member)) {
				throw new ApiException(ReplacementServer.BAD_PARAM, "not in the lineup");
			}
			checkPassword(req);
			if (set(boughtViews, req.user.uin).add(seller.uin + ":" + member) && seller.lineupPrice > 0) {
				try {
					Ledger.pay(req.user.uin, seller.uin, seller.lineupPrice, "lineupView");
				} catch (ApiException e) {
					set(boughtViews, req.user.uin).remove(seller.uin + ":" + member);
					throw e;
				}
			}
			return deal(req.user, seller);
		});
	}

	private static void checkPassword(Request req) {
		if (!Ledger.checkPassword(req.user.uin, req.param("password"))) {
			throw new ApiException(Ledger.WRONG_PASSWORD, "wrong pay password");
		}
	}

	/** Both accounts take their new balance; the payee is told by a push of type 600. */
	private JSONObject deal(Account buyer, Account payee) throws JSONException {
		queue(payee.uin, new JSONObject().put("type", 600)
				.put("data", new JSONObject().put("uin", payee.uin).put("total", Ledger.balance(payee.uin))));
		return new JSONObject().put("account", new JSONObject().put("uin", buyer.uin).put("balance", Ledger.balance(buyer.uin)));
	}

	private Account user(long uin) {
		Account user = server.account(uin);
		if (user == null) {
			throw new ApiException(ReplacementServer.BAD_PARAM, "no user " + uin);
		}
		return user;
	}

	private JSONObject message(long from, Account sender, Account to, String content, int type) throws JSONException {
		JSONObject msg = new JSONObject().put("serverId", nextServerId++).put("clientId", 0).put("from", from)
				.put("to", to.uin).put("toNickname", to.nickname).put("toHeadpic", to.picUrl).put("content", content)
				.put("type", type).put("sendTime", System.currentTimeMillis()).put("readTime", 0);
		if (sender != null) {
			msg.put("fromNickname", sender.nickname).put("fromHeadpic", sender.picUrl)
					.put("isCertified", sender.certType > 0).put("isFriend", isFriend(to, sender))
					.put("isLineup", lineup(to.uin).contains(sender.uin))
					.put("mobile", isFriend(to, sender) ? sender.mobile : "");
		}
		return msg;
	}

	/** Into the receiver's inbox, with a push that tells how many messages wait. */
	private void deliver(JSONObject msg) throws JSONException {
		long to = msg.getLong("to");
		List<JSONObject> waiting = server.inbox(to);
		waiting.add(msg);
		queue(to, new JSONObject().put("type", 100)
				.put("data", new JSONObject().put("uin", to).put("messageCount", waiting.size())));
	}

	private void queue(long to, JSONObject push) {
		List<String> queue = pushes.get(to);
		if (queue == null) {
			queue = new ArrayList<String>();
			pushes.put(to, queue);
		}
		queue.add(push.toString());
	}

	private JSONObject relationList(Account me, List<Account> users) throws JSONException {
		JSONArray list = new JSONArray();
		for (Account u : users) {
			int certType = lineup(me.uin).contains(u.uin) ? 3 : isFriend(me, u) ? 2 : u.certType > 0 ? 1 : 0;
			list.put(new JSONObject().put("uin", u.uin).put("mobile", u.mobile).put("certType", certType)
					.put("nickname", u.nickname).put("headPic", u.picUrl).put("title", u.title)
					.put("companyName", u.company).put("level", u.level).put("proType", u.certType)
					.put("categoryName", u.categoryName).put("schoolName", u.school).put("func", u.func));
		}
		return new JSONObject().put("listSize", users.size()).put("relationList", list);
	}

	private boolean isFriend(Account a, Account b) {
		return a != b && set(contacts, a.uin).contains(b.mobile) && set(contacts, b.uin).contains(a.mobile);
	}

	private List<Long> lineup(long uin) {
		List<Long> list = lineups.get(uin);
		return list == null ? new ArrayList<Long>() : list;
	}

	private static <T> Set<T> set(Map<Long, Set<T>> map, long uin) {
		Set<T> set = map.get(uin);
		if (set == null) {
			set = new HashSet<T>();
			map.put(uin, set);
		}
		return set;
	}

	private static List<String> split(String list) {
		List<String> parts = new ArrayList<String>();
		if (list != null) {
			for (String part : list.split(",")) {
				if (part.trim().length() > 0) {
					parts.add(part.trim());
				}
			}
		}
		return parts;
	}

	private static boolean matches(String wanted, String field, String other) {
		return wanted == null || wanted.length() == 0 || (field != null && field.contains(wanted))
				|| (other != null && other.contains(wanted));
	}
}
