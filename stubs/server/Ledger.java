/* Part of the replacement backend (see ReplacementServer): the money. Each user's balance in fen,
 * pay password and the trades between users, kept in memory and shared by the endpoints that take
 * or move money. Every account starts at 0; only credit, which a test calls, adds money from
 * outside. */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Ledger {
	/** The app's code for a balance too low to pay (ShareFragment, FriendProfileActivity). */
	static final int LOW_BALANCE = 2005;

	/** One payment: from pays to fen for type; uin 0 is the platform (e.g. for energy). */
	static final class Trade {
		final long from;
		final long to;
		final long fen;
		final String type;
		final long time = System.currentTimeMillis();

		Trade(long from, long to, long fen, String type) {
			this.from = from;
			this.to = to;
			this.fen = fen;
			this.type = type;
		}
	}

	static final Map<Long, Long> balances = new HashMap<Long, Long>();
	static final Map<Long, String> passwords = new HashMap<Long, String>();
	static final List<Trade> trades = new ArrayList<Trade>();

	private Ledger() {
	}

	public static synchronized long balance(long uin) {
		Long fen = balances.get(uin);
		return fen == null ? 0 : fen;
	}

	/** Money from outside, for tests. */
	public static synchronized void credit(long uin, long fen) {
		balances.put(uin, balance(uin) + fen);
	}

	public static synchronized boolean hasPassword(long uin) {
		return passwords.containsKey(uin);
	}

	/** False when no password is set. */
	public static synchronized boolean checkPassword(long uin, String pwd) {
		return pwd != null && pwd.equals(passwords.get(uin));
	}

	public static synchronized void setPassword(long uin, String pwd) {
		passwords.put(uin, pwd);
	}

	/** Moves fen from one balance to the other, or refuses with LOW_BALANCE and moves nothing. */
	public static synchronized void pay(long from, long to, long fen, String type) {
		if (fen < 0 || balance(from) < fen) {
			throw new ReplacementServer.ApiException(LOW_BALANCE, "balance too low");
		}
		balances.put(from, balance(from) - fen);
		balances.put(to, balance(to) + fen);
		trades.add(new Trade(from, to, fen, type));
	}
}
