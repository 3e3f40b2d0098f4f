/* Part of the stand-in for the app's backend (see ReplacementServer): the money of each user,
 * in fen, and the pay password. Every account starts at 0 and without a pay password; money only
 * moves by pay() between accounts, and only credit() (a test's own call, or a recharge the
 * payment provider reported paid) brings new money in. */
package server;

import java.util.HashMap;
import java.util.Map;

public final class Ledger {
	/** The errCode the app reads as "balance too low". */
	public static final int LOW_BALANCE = 2005;

	private static final Map<Long, Long> balances = new HashMap<Long, Long>();
	private static final Map<Long, String> passwords = new HashMap<Long, String>();

	private Ledger() {
	}

	public static synchronized long balance(long uin) {
		Long fen = balances.get(uin);
		return fen == null ? 0 : fen;
	}

	public static synchronized void credit(long uin, long fen) {
		balances.put(uin, balance(uin) + fen);
	}

	public static synchronized boolean hasPassword(long uin) {
		return passwords.containsKey(uin);
	}

	public static synchronized boolean checkPassword(long uin, String pwd) {
		return pwd != null && pwd.equals(passwords.get(uin));
	}

	public static synchronized void setPassword(long uin, String pwd) {
		passwords.put(uin, pwd);
	}

	/** Moves fen from one account to another; refused when the payer's balance is too low. */
	public static synchronized void pay(long from, long to, long fen, String type) {
		if (fen <= 0 || from == to) {
			throw new ReplacementServer.ApiException(ReplacementServer.BAD_PARAM, "bad payment");
		}
		if (balance(from) < fen) {
			throw new ReplacementServer.ApiException(LOW_BALANCE, "balance too low");
		}
		balances.put(from, balance(from) - fen);
		credit(to, fen);
		WalletEndpoints.trade(from, to, fen, type);
	}
}
