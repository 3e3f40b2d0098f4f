package com.torritec.niuren.modules.my.model;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Trade list (4101) and trade detail (2) requests. Both send the stored pay password. Each call
 * builds a fresh response object, so a getter returns the object of the latest request.
 */
public class TradeRequest extends BaseApi {

	TransRecord tradeListResponse;
	TradeDetailResponse tradeDetailResponse;

	// 交易列表
	public void requestTradeList(String password) {
		tradeListResponse = new TransRecord();
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "deal/getTradeList", params, tradeListResponse, 4101);
	}

	// 交易明细，transCode 与 transType 取自列表项
	public void requestTradeDetail(String password, String transCode, String transType) {
		tradeDetailResponse = new TradeDetailResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		params.put("transCode", transCode);
		params.put("transType", transType);
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "deal/getTradeDetail", params, tradeDetailResponse, 2);
	}

	public TransRecord getTradeListResponse() {
		return tradeListResponse;
	}

	public TradeDetailResponse getTradeDetailResponse() {
		return tradeDetailResponse;
	}
}
