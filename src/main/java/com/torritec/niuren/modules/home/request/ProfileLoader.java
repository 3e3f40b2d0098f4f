/*
 * Issues the profile-page requests: full user info, item lists for everyone or for one seller, and
 * three purchase calls. Each method creates a new response object, stores it in a field and builds
 * the parameters. It then calls BaseApi.startTask with a fixed request code from 1101 to 1106. The
 * three purchase methods share buyResponse, so getBuyResponse reflects only the most recent
 * purchase call.
 */
package com.torritec.niuren.modules.home.request;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.common.model.DealResult;

import java.util.HashMap;
import java.util.Map;

public class ProfileLoader extends BaseApi {
	private ProfileResponse userInfoResponse;
	private ActionResponse itemsResponse;
	private ActionResponse sellerItemsResponse;
	private DealResult buyResponse;
	/**
	 * Never changed in this class, so both item-list requests always send applyTime=1.
	 */
	private int applyTime = 1;

	/**
	 * 根据用户ID获取用户完整信息
	 */
	public void requestUserAllInfo(long uin) {
		userInfoResponse = new ProfileResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uin", String.valueOf(uin));
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/info/getUserAllInfo", params, userInfoResponse, 1103);
	}
	
	/**
	 * Same endpoint as listItems; only the sellerUin parameter, the response field and request
	 * code 1102 differ.
	 */
	public void listSellerItems(long sellerUin) {
		sellerItemsResponse = new ActionResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sellerUin", String.valueOf(sellerUin));
		params.put("applyTime", String.valueOf(applyTime));
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/listItems", params, sellerItemsResponse, 1102);
	}
	
	public void listItems() {
		itemsResponse = new ActionResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("applyTime", String.valueOf(applyTime));
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/listItems", params, itemsResponse, 1101);
	}
	
	/**
	 * sum is sent as given, without numeric conversion, while uin is turned into its decimal
	 * string.
	 */
	public void buyReward(String password, long uin, String sum) {
		buyResponse = new DealResult();
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		params.put("uin", String.valueOf(uin));
		params.put("sum", sum);
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "deal/buyReward", params, buyResponse, 1104);
	}

	public void buyContact(String password, long contactUin) {
		buyResponse = new DealResult();
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		params.put("contactUin", String.valueOf(contactUin));
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "deal/buyContact", params, buyResponse, 1105);
	}
	
	/**
	 * Request code 1106 is what separates this result from the other two purchases, which fill the
	 * same buyResponse field.
	 */
	public void buyLineupView(String password, long sellerUin, long lineupUin) {
		buyResponse = new DealResult();
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		params.put("sellerUin", String.valueOf(sellerUin));
		params.put("lineupUin", String.valueOf(lineupUin));
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "deal/buyLineupView", params, buyResponse, 1106);
	}

	public ActionResponse getItemsResponse() {
		return itemsResponse;
	}

	public ProfileResponse getUserInfoResponse() {
		return userInfoResponse;
	}

	public ActionResponse getSellerItemsResponse() {
		return sellerItemsResponse;
	}

	public DealResult getBuyResponse() {
		return buyResponse;
	}
}
