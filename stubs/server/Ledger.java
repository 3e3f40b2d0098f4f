/* Stand-in for the backend's money ledger, part of the replacement server (ReplacementServer): each
 * user's balance in fen and pay password, and the trades made, in memory. Every account starts at 0;
 * only a test's own call (credit) puts money in. The endpoint files (the wallet's, the home area's
 * deal/*) share it. */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Ledger {
	/** The app's codes: a wrong pay password, too little balance. */
	public static final int WRONG_PASSWORD = 2004;
	public static final int LOW_BALANCE = 2005;

	/** One payment: from, to, fen and what for ("contact", "reward", "lineupView" ...). */
	public static final class Trade {
		public final long from;
		public final long to;
		public final long fen;
		public final String type;
		public final long time = System.currentTimeMillis();

		Trade(long from, long to, long fen, String type) {
			this.from = from;
			this.to = to;
			this.fen = fen;
			this.type = type;
		}
	}

	static final Map<Long, Long> balances = new HashMap<Long, Long>();
	static final Map<Long, String> passwords = new HashMap<Long, String>();
	private static final List<Trade> trades = new ArrayList<Trade>();

	private Ledger() {
	}

	/** A copy of the trades made, oldest first (a trade's index is its place in the trade list). */
	public static synchronized List<Trade> trades() {
		return new ArrayList<Trade>(trades);
	}

	/** Records a trade whose money was moved otherwise (a recharge, credited by the caller). */
	static synchronized void record(Trade trade) {
		trades.add(trade);
	}

	public static synchronized long balance(long uin) {
		Long fen = balances.get(uin);
		return fen == null ? 0 : fen;
	}

	/** Test hook: puts fen into the account. */
	public static synchronized void credit(long uin, long fen) {
		balances.put(uin, balance(uin) + fen);
	}

	public static synchronized void setPassword(long uin, String password) {
		passwords.put(uin, password);
	}

	public static synchronized boolean hasPassword(long uin) {
		return passwords.containsKey(uin);
	}

	/** False when no pay password is set or it differs. */
	public static synchronized boolean checkPassword(long uin, String password) {
		String set = passwords.get(uin);
		return set != null && set.equals(password);
	}

	/** Moves fen from one account to the other; refused with LOW_BALANCE when from has less. */
	public static synchronized Trade pay(long from, long to, long fen, String type) {
		if (fen <= 0) {
			throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "amount must be positive");
		}
		if (balance(from) < fen) {
			throw new ReplacementServer.ApiException(LOW_BALANCE, "balance too low");
		}
		balances.put(from, balance(from) - fen);
		balances.put(to, balance(to) + fen);
		Trade trade = new Trade(from, to, fen, type);
		trades.add(trade);
		return trade;
	}
}
