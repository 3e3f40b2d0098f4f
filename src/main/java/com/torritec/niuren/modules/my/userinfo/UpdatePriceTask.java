/*
 * Uploads the contact and lineup prices to user/info/updateUserPrice and reports the ApiResult to
 * UserInfoManager.handleSyncResult. It runs on the manager's single-thread priceSender, so
 * requests go out in submission order.
 */
package com.torritec.niuren.modules.my.userinfo;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;

import java.util.HashMap;
import java.util.Map;

class UpdatePriceTask extends Thread{
	final UserInfoManager manager;
	private final long contactPrice;
	private final long lineupPrice;
	
	UpdatePriceTask(UserInfoManager manager,long contactPrice,long lineupPrice){
		super();
		this.manager = manager;
		this.contactPrice = contactPrice;
		this.lineupPrice = lineupPrice;
	}
	
	public void run(){
		try{
			String url = App.getInstance().getAppConfig().getBaseUrl() + "user/info/updateUserPrice";
			Map params = new HashMap();
			// Zero is a valid price here, unlike in the settings and basic-info tasks; only a
			// negative value leaves a price out of the request.
			if(contactPrice >= 0){
				params.put("contactPrice", String.valueOf(contactPrice));
			}
			if(lineupPrice >= 0){
				params.put("lineupPrice", String.valueOf(lineupPrice));
			}
			
			ApiResult result = HttpClient.request(url, params);
			manager.handleSyncResult(result);
		}catch(Exception e){
			manager.logger.error("Update price information  error!",e);
		}
	}
}
