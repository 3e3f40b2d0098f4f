package com.torritec.niuren.modules.my.model;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

/**
 * Reply to 4002: the bound bank card. The card is never null and its fields default to "", so an
 * empty card number means no card is bound.
 */
public class BankCardDetailInfo extends BaseResponse {

	private BankCard bankCard = new BankCard();

	@Override
	public boolean parseFrom(JSONObject json) {
		boolean result = super.parseFrom(json);
		if (json != null) {
			bankCard.bankName = json.optString("bankName");
			bankCard.cardNumber = json.optString("cardNo");
			bankCard.holderName = json.optString("cardName");
		}
		return result;
	}

	public BankCard getBankCard() {
		return bankCard;
	}

	public static class BankCard {
		String bankName = "";
		String cardNumber = "";
		String holderName = "";

		public String getBankName() {
			return bankName;
		}

		public String getCardNumber() {
			return cardNumber;
		}

		public String getHolderName() {
			return holderName;
		}
	}
}
