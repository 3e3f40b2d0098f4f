package com.torritec.niuren.modules.my.userinfo;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the personal sign to user/info/updateSign.
 */
class UpdateSignTask extends Thread{
	final UserInfoManager outerManager;
	private final String sign;

	UpdateSignTask(UserInfoManager outerClass,String sign){
		super();
		this.outerManager = outerClass;
		this.sign = sign;
	}
	
	public void run(){
		try{
			String url = App.getInstance().getAppConfig().getBaseUrl() + "user/info/updateSign";
			Map params = new HashMap();
			params.put("sign", sign);

			ApiResult result = HttpClient.request(url, params);
			outerManager.handleSyncResult(result);
		}catch(Exception e){
			outerManager.logger.error("Update sign proInfo  error!",e);
		}
	}
}
