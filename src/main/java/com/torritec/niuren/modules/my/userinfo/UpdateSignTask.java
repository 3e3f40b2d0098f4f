/*
 * Sends the user's sign text to user/info/updateSign on a pool thread and passes the ApiResult to
 * UserInfoManager.handleSyncResult. The manager saves the sign locally and clears isSync before
 * submitting it.
 */
package com.torritec.niuren.modules.my.userinfo;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;

import java.util.HashMap;
import java.util.Map;

class UpdateSignTask extends Thread{
	final UserInfoManager manager;
	private final String sign;

	UpdateSignTask(UserInfoManager manager,String sign){
		super();
		this.manager = manager;
		this.sign = sign;
	}
	
	public void run(){
		try{
			String url = App.getInstance().getAppConfig().getBaseUrl() + "user/info/updateSign";
			Map params = new HashMap();
			// The sign is sent as given, even when empty.
			params.put("sign", sign);

			ApiResult result = HttpClient.request(url, params);
			manager.handleSyncResult(result);
		}catch(Exception e){
			manager.logger.error("Update sign proInfo  error!",e);
		}
	}
}
