/* Part of the stand-in for the app's backend (see ReplacementServer): the My tab's endpoints. The
 * sign, the settings and the prices are kept on the Account, where getMyAllInfo reads them; the
 * paid works are kept here, per user, as item/listPaidItems lists them. A purchase (the share
 * area's buyContent) adds to PAID through addPaid. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyEndpoints {
	/** The works each user has paid for, uin -> item JSON (itemCode, itemName, itemLv, categoryName ...), oldest first. */
	static final Map<Long, List<JSONObject>> PAID = new HashMap<Long, List<JSONObject>>();

	private MyEndpoints() {
	}

	static void register(ReplacementServer server) {
		server.endpoint("user/info/updateSign", true, req -> {
			String sign = req.param("sign");
			if (sign == null) {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "missing parameter sign");
			}
			req.user.sign = sign;
			return new JSONObject();
		});
		// 1 is off; on is 2 (searchable, lineup shown), the sum of 2 industry, 4 company, 8 friends
		// (who sees the works), the sum of 2 sound, 4 vibration (new-message alerts)
		server.endpoint("user/info/updateUserSettings", true, req -> {
			ReplacementServer.Account user = req.user;
			user.canSearch = setting(req, "beSearched", 2, user.canSearch);
			user.canLineupSearch = setting(req, "beViewedLineup", 2, user.canLineupSearch);
			user.canArticleSearch = setting(req, "contentViewAuth", 14, user.canArticleSearch);
			user.newMsgAlert = setting(req, "acceptNotify", 6, user.newMsgAlert);
			return new JSONObject();
		});
		// prices in fen
		server.endpoint("user/info/updateUserPrice", true, req -> {
			long contact = req.longParam("contactPrice", req.user.contactPrice);
			long lineup = req.longParam("lineupPrice", req.user.lineupPrice);
			if (contact < 0 || lineup < 0) {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "a price can't be negative");
			}
			req.user.contactPrice = contact;
			req.user.lineupPrice = lineup;
			return new JSONObject();
		});
		server.endpoint("item/listPaidItems", true, req -> {
			JSONArray list = new JSONArray();
			synchronized (PAID) {
				List<JSONObject> paid = PAID.get(req.user.uin);
				for (int i = paid == null ? -1 : paid.size() - 1; i >= 0; i--) {
					list.put(paid.get(i));
				}
			}
			return new JSONObject().put("itemList", list);
		});
	}

	/** A setting is 1 (off) or a sum of the bits 2, 4, 8 within all; absent, it keeps the old value. */
	private static int setting(ReplacementServer.Request req, String name, int all, int old) {
		int value = (int) req.longParam(name, old);
		if (value != 1 && (value <= 0 || (value & ~all) != 0)) {
			throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "bad value of " + name);
		}
		return value;
	}

	/** Records that the user paid for the work; item/listPaidItems lists it from then on, newest first. */
	public static void addPaid(long uin, JSONObject item) {
		synchronized (PAID) {
			List<JSONObject> paid = PAID.get(uin);
			if (paid == null) {
				paid = new ArrayList<JSONObject>();
				PAID.put(uin, paid);
			}
			paid.add(item);
		}
	}
}
