/*
 * Sends a partial update of the user's privacy and notification settings to
 * user/info/updateUserSettings and reports the result to UserInfoManager.handleSyncResult. Each
 * update method in the manager sets one of the four values and passes 0 for the others.
 */
package com.torritec.niuren.modules.my.userinfo;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;

import java.util.HashMap;
import java.util.Map;

class UpdateSettingsTask extends Thread{
	final UserInfoManager manager;
	private final int beSearched;
	private final int beViewedLineup;
	private final int contentViewAuth;
	private final int acceptNotify;
	
	UpdateSettingsTask(UserInfoManager manager,int beSearched,int beViewedLineup,int contentViewAuth,int acceptNotify){
		super();
		this.manager = manager;
		this.beSearched = beSearched;
		this.beViewedLineup = beViewedLineup;
		this.contentViewAuth = contentViewAuth;
		this.acceptNotify = acceptNotify;
	}
	
	public void run(){
		try{
			String url = App.getInstance().getAppConfig().getBaseUrl() + "user/info/updateUserSettings";
			Map params = new HashMap();
			// Only positive values are sent, so 0 means unchanged: updateCanLineupSearch(1)
			// produces uploadSettings(0,1,0,0) and a request carrying beViewedLineup=1 alone. A
			// setting can therefore never be sent as 0.
			if(beSearched > 0){
				params.put("beSearched", String.valueOf(beSearched));
			}
			if(beViewedLineup > 0){
				params.put("beViewedLineup", String.valueOf(beViewedLineup));
			}
			if(contentViewAuth > 0){
				params.put("contentViewAuth", String.valueOf(contentViewAuth));
			}
			if(acceptNotify > 0){
				params.put("acceptNotify", String.valueOf(acceptNotify));
			}
			
			ApiResult result = HttpClient.request(url, params);
			manager.handleSyncResult(result);
		}catch(Exception e){
			manager.logger.error("Update base information set error!",e);
		}
	}
}
