/* Part of the replacement backend (see ReplacementServer): the works users publish (items) and the
 * share tab's endpoints. The industry search (it costs energy) and the company search, reading an
 * item (item/getItem, with its content served as a file), buying it from the reader's balance
 * after the pay password check, liking, commenting and sharing it, and buying energy. */
package server;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShareEndpoints {
	/** The app's codes: ShareFragment takes any non-zero industry reply as "out of energy". */
	static final int NO_ENERGY = 1101;
	static final int BUY_LIMIT = 1102;
	/** buyContent's "balance too low" (ItemActivity's lack_account). */
	static final int LACK_ACCOUNT = 101;
	static final int ITEM_DELETED = 5011;

	/** Energy is kept in hundredths: an industry search takes 20, a purchase fills it to 100. */
	static final int SEARCH_ENERGY = 20;
	static final int FULL_ENERGY = 100;
	static final int ENERGY_BUYS_PER_DAY = 3;
	/** ShareFragment takes a page of fewer rows as the last one. */
	static final int PAGE_SIZE = 20;

	/** A published work. */
	static final class Item {
		final String code;
		final ReplacementServer.Account seller;
		/** Name and price change with item/updateItem. */
		String name;
		/** 1 original, 2 shared (free to read). */
		final int isOriginal;
		long price;
		final String contentType;
		final String url;
		/** The seller's level when it was published. */
		final int level;
		final long createDate = System.currentTimeMillis();
		boolean deleted;
		long readCount;
		final Set<Long> likers = new HashSet<Long>();
		final Set<Long> buyers = new HashSet<Long>();
		final List<JSONObject> evaluations = new ArrayList<JSONObject>();

		Item(String code, ReplacementServer.Account seller, String name, int isOriginal, long price,
				String contentType, String url) {
			this.code = code;
			this.seller = seller;
			this.name = name;
			this.isOriginal = isOriginal;
			this.price = price;
			this.contentType = contentType;
			this.url = url;
			this.level = seller.level;
		}
	}

	/** Every published item, oldest first; FindEndpoints.publish adds to it. */
	static final List<Item> items = new ArrayList<Item>();
	/** Where each user's next industry batch starts. */
	static final Map<Long, Integer> industryOffset = new HashMap<Long, Integer>();
	/** Energy purchases per uin and day. */
	static final Map<String, Integer> energyBuys = new HashMap<String, Integer>();

	private ShareEndpoints() {
	}

	static void register(ReplacementServer server) {
		server.endpoint("item/searchIndustryItems", true, req -> {
			ReplacementServer.Account user = req.user;
			if (user.energy < SEARCH_ENERGY) {
				throw new ReplacementServer.ApiException(NO_ENERGY, "not enough energy");
			}
			user.energy -= SEARCH_ENERGY;
			// the user's industry (all industries before certification), each call the next batch
			List<Item> found = new ArrayList<Item>();
			for (Item item : newestFirst()) {
				if ((item.seller.canArticleSearch & 2) != 0
						&& (user.categoryId == 0 || item.seller.categoryId == user.categoryId)) {
					found.add(item);
				}
			}
			Integer offset = industryOffset.get(user.uin);
			int from = offset == null || offset >= found.size() ? 0 : offset;
			industryOffset.put(user.uin, from + PAGE_SIZE);
			return itemList(found.subList(from, Math.min(from + PAGE_SIZE, found.size())));
		});
		server.endpoint("item/searchCompanyItems", true, req -> {
			ReplacementServer.Account user = req.user;
			int page = (int) req.longParam("applyTime", 1);
			List<Item> found = new ArrayList<Item>();
			for (Item item : newestFirst()) {
				if ((item.seller.canArticleSearch & 4) != 0 && user.company.length() > 0
						&& item.seller.company.equals(user.company)) {
					found.add(item);
				}
			}
			int from = Math.max(page - 1, 0) * PAGE_SIZE;
			return itemList(from >= found.size() ? new ArrayList<Item>()
					: found.subList(from, Math.min(from + PAGE_SIZE, found.size())));
		});
		server.endpoint("deal/buyEnergy", true, req -> {
			ReplacementServer.Account user = req.user;
			String day = user.uin + "@" + LocalDate.now();
			int bought = energyBuys.containsKey(day) ? energyBuys.get(day) : 0;
			if (bought >= ENERGY_BUYS_PER_DAY) {
				throw new ReplacementServer.ApiException(BUY_LIMIT, "energy bought too often today");
			}
			// the price ShareFragment shows: levels 0-9 ¥0.1, 10-29 ¥1, others ¥5
			long fen = user.level >= 0 && user.level < 10 ? 10 : user.level >= 10 && user.level < 30 ? 100 : 500;
			Ledger.pay(user.uin, WalletEndpoints.SYSTEM_UIN, fen, "buyEnergy");
			energyBuys.put(day, bought + 1);
			user.energy = FULL_ENERGY;
			return account(user.uin);
		});
		server.endpoint("item/getItem", true, req -> {
			Item item = item(req);
			item.readCount++;
			JSONArray evaList = new JSONArray();
			for (JSONObject evaluation : item.evaluations) {
				evaList.put(evaluation);
			}
			JSONObject info = listEntry(item).put("itemPrice", item.price).put("contentId", 0)
					.put("contentType", item.contentType).put("downloadURL", item.url)
					.put("categoryId", item.seller.categoryId).put("itemStatus", 1).put("itemExp", 0)
					.put("isOriginal", item.isOriginal)
					.put("iLike", item.likers.contains(req.user.uin) ? 1 : 0)
					.put("isPaid", item.buyers.contains(req.user.uin) ? 1 : 0)
					.put("itemStat", new JSONObject().put("readCount", item.readCount)
							.put("likeCount", item.likers.size()).put("commentCount", item.evaluations.size())
							.put("buyCount", item.buyers.size()))
					.put("evaList", evaList);
			return new JSONObject().put("itemInfo", info);
		});
		server.endpoint("deal/buyContent", true, req -> {
			Item item = item(req);
			long buyer = req.user.uin;
			if (req.longParam("sellerUin", 0) != item.seller.uin) {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "not this item's seller");
			}
			if (!item.buyers.contains(buyer) && item.isOriginal != 2 && item.price > 0 && buyer != item.seller.uin) {
				if (!Ledger.checkPassword(buyer, req.param("password"))) {
					throw new ReplacementServer.ApiException(Ledger.WRONG_PASSWORD, "wrong pay password");
				}
				try {
					Ledger.pay(buyer, item.seller.uin, item.price, "buyContent");
				} catch (ReplacementServer.ApiException e) {
					throw e.errCode == Ledger.LOW_BALANCE ? new ReplacementServer.ApiException(LACK_ACCOUNT, e.getMessage()) : e;
				}
				MyEndpoints.addPaid(buyer, listEntry(item));
			}
			item.buyers.add(buyer);
			return account(buyer);
		});
		server.endpoint("item/evaluateItem", true, req -> {
			Item item = item(req);
			String like = req.param("evaLike");
			String desc = req.param("evaDesc");
			if ("2".equals(like)) {
				item.likers.add(req.user.uin);
			} else if ("1".equals(like)) {
				item.likers.remove(req.user.uin);
			} else if (desc != null && desc.trim().length() > 0) {
				item.evaluations.add(new JSONObject().put("uin", req.user.uin).put("userName", req.user.nickname)
						.put("evaStar", 0).put("evaDesc", desc).put("evaLike", 0)
						.put("createTime", System.currentTimeMillis()));
			} else {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "evaLike 1 or 2, or evaDesc");
			}
			return new JSONObject();
		});
		server.endpoint("item/shareItem", true, req -> {
			Item item = item(req);
			return new JSONObject().put("url", item.url).put("title", item.name);
		});
	}

	/** Test hook, as item/publishItem does: the seller's new item with this content; returns its code. */
	public static String addItem(ReplacementServer server, long sellerUin, String name, int isOriginal,
			long priceFen, String contentType, byte[] content) {
		synchronized (server) {
			String key = "work_" + sellerUin + "_" + (server.nextFile++)
					+ (contentType.equals("application/pdf") ? ".pdf" : ".html");
			return FindEndpoints.publish(server.account(sellerUin), name, isOriginal, priceFen, 0, contentType,
					server.putFile(key, content), "", "");
		}
	}

	/** Test hook: the level the user has reached (no endpoint gives experience yet). */
	public static void setLevel(ReplacementServer server, long uin, int level) {
		synchronized (server) {
			server.account(uin).level = level;
		}
	}

	/** A small real PDF of that many pages, page i with i bars drawn on it. */
	public static byte[] pdf(int pages) throws IOException {
		try (PDDocument document = new PDDocument()) {
			for (int i = 1; i <= pages; i++) {
				PDPage page = new PDPage();
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					for (int bar = 0; bar < i; bar++) {
						content.addRect(72 + bar * 20, 600, 10, 100);
					}
					content.fill();
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return out.toByteArray();
		}
	}

	/** The item of this code, deleted or not; null when there is none. */
	static Item find(String code) {
		for (Item item : items) {
			if (item.code.equals(code)) {
				return item;
			}
		}
		return null;
	}

	private static Item item(ReplacementServer.Request req) {
		Item item = find(req.required("itemCode"));
		if (item == null || item.deleted) {
			throw new ReplacementServer.ApiException(ITEM_DELETED, "no such item");
		}
		return item;
	}

	private static List<Item> newestFirst() {
		List<Item> list = new ArrayList<Item>();
		for (int i = items.size() - 1; i >= 0; i--) {
			if (!items.get(i).deleted) {
				list.add(items.get(i));
			}
		}
		return list;
	}

	private static JSONObject listEntry(Item item) throws JSONException {
		return new JSONObject().put("itemCode", item.code).put("itemName", item.name).put("itemLv", item.level)
				.put("sellerUin", item.seller.uin).put("sellerName", item.seller.nickname)
				.put("categoryName", item.seller.categoryName).put("likeCount", item.likers.size())
				.put("createDate", item.createDate);
	}

	private static JSONObject itemList(List<Item> list) throws JSONException {
		JSONArray array = new JSONArray();
		for (Item item : list) {
			array.put(listEntry(item));
		}
		return new JSONObject().put("itemList", array);
	}

	/** DealResult's reply: the buyer's account after the deal. */
	private static JSONObject account(long uin) throws JSONException {
		return new JSONObject().put("account", new JSONObject().put("uin", uin).put("balance", Ledger.balance(uin)));
	}
}
