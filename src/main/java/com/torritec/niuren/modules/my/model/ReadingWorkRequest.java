package com.torritec.niuren.modules.my.model;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.modules.find.item.ItemList;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the works the user has paid for (4201). The reply has the item/listItems form, an
 * "itemList" array, so it is read by the find module's ItemList.
 */
public class ReadingWorkRequest extends BaseApi {

	ItemList response;

	// 已购买的作品
	public void loadPaidItems() {
		response = new ItemList();
		Map<String, String> params = new HashMap<String, String>();
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/listPaidItems", params, response, 4201);
	}

	public ItemList getResponse() {
		return response;
	}
}
