/* Part of the stand-in for the app's backend (see ReplacementServer): the wallet. Balance and pay
 * password and the trades are the Ledger's; kept here are each user's frozen money (withdrawals on
 * their way to the bank card), bank card and recharge orders. A recharge is credited only when the
 * payment provider reports its order paid at the order's notify_url, signed with the partner key
 * the provider and this server share (the Alipay stand-in does so when a test sets it to answer
 * paid). Trades with the platform (recharge, withdrawal, energy purchase) have the system uin 10000
 * as the other party. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WalletEndpoints {
	/** The platform's own account, the other party of recharges, withdrawals and energy purchases, and
	 * the sender of system messages. */
	public static final long SYSTEM_UIN = 10000;
	/** The key Alipay and this server sign notifications with (Alipay's MD5 sign type). */
	public static final String ALIPAY_KEY = "niuren-alipay-partner-key";
	public static final String RECHARGE = "recharge";
	public static final String WITHDRAW = "withdraw";
	/** Trade numbers are 100001 on, in the order of Ledger.trades(). */
	static final long FIRST_TRADE_NO = 100001;
	public static final int CARD_STATE = 2010;
	public static final int NOT_FOUND = 2011;

	static class Card {
		String bankName;
		String cardNo;
		String cardName;
	}

	static class Order {
		final long uin;
		final long fen;
		boolean paid;

		Order(long uin, long fen) {
			this.uin = uin;
			this.fen = fen;
		}
	}

	private static long nextOrderNo = 1;
	private static final Map<Long, Long> frozen = new HashMap<Long, Long>();
	private static final Map<Long, Card> cards = new HashMap<Long, Card>();
	private static final Map<String, Order> orders = new HashMap<String, Order>();
	/** Alipay's trade number of each paid recharge. */
	private static final Map<Ledger.Trade, String> alipayTradeNos = new HashMap<Ledger.Trade, String>();

	private WalletEndpoints() {
	}

	public static long frozen(long uin) {
		synchronized (Ledger.class) {
			Long fen = frozen.get(uin);
			return fen == null ? 0 : fen;
		}
	}

	/** For tests: the user's latest recharge order number, or null. */
	public static String lastOrder(long uin) {
		synchronized (Ledger.class) {
			String last = null;
			for (int i = 1; i < nextOrderNo; i++) {
				Order order = orders.get("R" + i);
				if (order.uin == uin) {
					last = "R" + i;
				}
			}
			return last;
		}
	}

	/** The order's state for tests: null when unknown, else whether it was reported paid. */
	public static Boolean orderPaid(String orderNo) {
		synchronized (Ledger.class) {
			Order order = orders.get(orderNo);
			return order == null ? null : order.paid;
		}
	}

	/** Registers an endpoint that runs under the Ledger's lock, which guards all money state. */
	private static void add(ReplacementServer server, String path, boolean login, ReplacementServer.Endpoint handler) {
		server.endpoint(path, login, req -> {
			synchronized (Ledger.class) {
				return handler.handle(req);
			}
		});
	}

	static void register(ReplacementServer server) {
		add(server, "account/getWallet", true, req -> new JSONObject().put("status", 0)
				.put("isSetPwd", Ledger.hasPassword(req.user.uin)));
		add(server, "account/checkPassword", true, req -> {
			checkPassword(req);
			return new JSONObject();
		});
		add(server, "account/updatePassword", true, req -> {
			String newPassword = req.required("newPassword");
			if (!newPassword.matches("\\d{6}")) {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "the pay password is six digits");
			}
			if (Ledger.hasPassword(req.user.uin) && !Ledger.checkPassword(req.user.uin, req.param("oldPassword"))) {
				throw new ReplacementServer.ApiException(Ledger.WRONG_PASSWORD, "wrong pay password");
			}
			Ledger.setPassword(req.user.uin, newPassword);
			return new JSONObject();
		});
		add(server, "account/getBankcard", true, req -> {
			Card card = cards.get(req.user.uin);
			return card == null ? new JSONObject().put("bankName", "").put("cardNo", "").put("cardName", "")
					: new JSONObject().put("bankName", card.bankName).put("cardNo", card.cardNo)
							.put("cardName", card.cardName);
		});
		add(server, "account/bindBankcard", true, req -> {
			checkPassword(req);
			if (cards.containsKey(req.user.uin)) {
				throw new ReplacementServer.ApiException(CARD_STATE, "a bank card is bound already");
			}
			Card card = new Card();
			card.bankName = req.required("bankName").trim();
			card.cardNo = req.required("cardNo").trim();
			card.cardName = req.required("cardName").trim();
			req.required("identify");
			if (card.bankName.length() == 0 || !card.cardNo.matches("\\d{12,19}")) {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "bad bank or card number");
			}
			cards.put(req.user.uin, card);
			return new JSONObject();
		});
		add(server, "account/unbindBankcard", true, req -> {
			if (cards.remove(req.user.uin) == null) {
				throw new ReplacementServer.ApiException(CARD_STATE, "no bank card is bound");
			}
			return new JSONObject();
		});
		add(server, "deal/withdraw", true, req -> {
			long fen = amount(req);
			if (!cards.containsKey(req.user.uin)) {
				throw new ReplacementServer.ApiException(CARD_STATE, "bind a bank card first");
			}
			Ledger.pay(req.user.uin, SYSTEM_UIN, fen, WITHDRAW);
			frozen.put(req.user.uin, frozen(req.user.uin) + fen);
			return new JSONObject();
		});
		add(server, "deal/applyRecharge", true, req -> {
			long fen = amount(req);
			String orderNo = "R" + (nextOrderNo++);
			orders.put(orderNo, new Order(req.user.uin, fen));
			String total = yuan(fen);
			String info = "partner=\"2088000000000000\"&seller_id=\"pay@niuren.example\"&out_trade_no=\"" + orderNo
					+ "\"&subject=\"牛人充值\"&body=\"" + total + "元\"&total_fee=\"" + total + "\"&notify_url=\""
					+ server.getBaseUrl() + "deal/alipayNotify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
					+ "&_input_charset=\"utf-8\"";
			return new JSONObject().put("orderNo", orderNo)
					.put("orderInfo", info + "&sign=\"" + md5(info + ALIPAY_KEY) + "\"&sign_type=\"MD5\"");
		});
		// Alipay's notification that an order was paid; not called by the app.
		add(server, "deal/alipayNotify", false, req -> {
			String orderNo = req.required("out_trade_no");
			String total = req.required("total_fee");
			String status = req.required("trade_status");
			// The sign covers only these three fields, joined in this fixed order with the key
			// appended. Alipay's own MD5 notifications sign every parameter except sign and
			// sign_type, sorted by name.
			String content = "out_trade_no=" + orderNo + "&total_fee=" + total + "&trade_status=" + status;
			Order order = orders.get(orderNo);
			if (!md5(content + ALIPAY_KEY).equals(req.param("sign")) || order == null || !yuan(order.fen).equals(total)) {
				throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "bad notification");
			}
			if (!order.paid && ("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))) {
				order.paid = true;
				Ledger.credit(order.uin, order.fen);
				Ledger.Trade trade = new Ledger.Trade(SYSTEM_UIN, order.uin, order.fen, RECHARGE);
				Ledger.record(trade);
				alipayTradeNos.put(trade, req.param("trade_no") == null ? "" : req.param("trade_no"));
			}
			return new JSONObject();
		});
		add(server, "deal/getTradeList", true, req -> {
			checkPassword(req);
			JSONArray list = new JSONArray();
			List<Ledger.Trade> trades = Ledger.trades();
			for (int i = trades.size() - 1; i >= 0; i--) {
				Ledger.Trade t = trades.get(i);
				if (t.from == req.user.uin || t.to == req.user.uin) {
					list.put(new JSONObject().put("orderNo", String.valueOf(FIRST_TRADE_NO + i))
							.put("tradeNo", tradeNo(t)).put("typeName", typeName(t.type)).put("time", t.time)
							.put("transType", transType(t.type)).put("amount", t.fen)
							.put("direction", t.to == req.user.uin ? 1 : 2));
				}
			}
			return new JSONObject().put("transList", list);
		});
		add(server, "deal/getTradeDetail", true, req -> {
			checkPassword(req);
			int i = (int) (req.longParam("transCode", 0) - FIRST_TRADE_NO);
			List<Ledger.Trade> trades = Ledger.trades();
			Ledger.Trade t = i >= 0 && i < trades.size() ? trades.get(i) : null;
			if (t != null && (t.from == req.user.uin || t.to == req.user.uin)
					&& String.valueOf(transType(t.type)).equals(req.param("transType"))) {
				return new JSONObject().put("fromUin", String.valueOf(t.from)).put("toUin", String.valueOf(t.to))
						.put("fromName", name(server, t.from)).put("toName", name(server, t.to)).put("amount", t.fen)
						.put("time", t.time).put("transNo", String.valueOf(FIRST_TRADE_NO + i))
						.put("serialNo", tradeNo(t)).put("transType", typeName(t.type));
			}
			throw new ReplacementServer.ApiException(NOT_FOUND, "no such trade");
		});
	}

	private static void checkPassword(ReplacementServer.Request req) {
		if (!Ledger.checkPassword(req.user.uin, req.param("password"))) {
			throw new ReplacementServer.ApiException(Ledger.WRONG_PASSWORD, "wrong pay password");
		}
	}

	private static long amount(ReplacementServer.Request req) {
		long fen = req.longParam("amount", 0);
		if (fen <= 0) {
			throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "the amount must be above 0");
		}
		return fen;
	}

	/** 1 recharge, 2 withdrawal, 3 a payment between users. */
	static int transType(String type) {
		return RECHARGE.equals(type) ? 1 : WITHDRAW.equals(type) ? 2 : 3;
	}

	/** What the trade list shows for a Ledger trade type. */
	static String typeName(String type) {
		switch (type) {
		case RECHARGE:
			return "充值";
		case WITHDRAW:
			return "提现";
		case "contact":
			return "付费联系";
		case "reward":
			return "打赏";
		case "lineupView":
			return "查看阵容";
		case "buyContent":
			return "购买作品";
		case "buyEnergy":
			return "购买能量";
		default:
			return type;
		}
	}

	private static String tradeNo(Ledger.Trade t) {
		String no = alipayTradeNos.get(t);
		return no == null ? "" : no;
	}

	private static String name(ReplacementServer server, long uin) {
		ReplacementServer.Account account = server.account(uin);
		return account == null ? "牛人" : account.nickname;
	}

	static String yuan(long fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
