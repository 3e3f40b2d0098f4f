package com.torritec.niuren.common.model;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

/**
 * Reply of the deal/* requests: the buyer's account after the deal, {"account":{"uin","balance"}}.
 * TransactionRecorder writes the balance to the current user.
 */
public class DealResult extends BaseResponse {
    /**
     * Null until parseFrom runs with a non-null json; after that it is never null, even when
     * "account" is absent.
     */
    private Account account;

    @Override
    public boolean parseFrom(JSONObject json) {
        // The base class parses first; its result is returned as it is, whatever the account
        // holds.
        boolean result = super.parseFrom(json);
        if (json != null) {
            // A missing "account" gives uin 0, which matches no user, so nothing is written.
            JSONObject accountJson = json.optJSONObject("account");
            account = new Account();
            if (accountJson != null) {
                account.uin = accountJson.optLong("uin");
                account.balance = accountJson.optLong("balance");
            }
        }
        return result;
    }

    public Account getAccount() {
        return account;
    }

    public static class Account {
        private long uin;
        private long balance;

        public long getUin() {
            return uin;
        }

        /**
         * The balance in cents, as User.account keeps it.
         */
        public long getBalance() {
            return balance;
        }
    }
}
