/*
 * Submits the old and new password to account/updatePassword on a pool thread and hands the
 * ApiResult to UserInfoManager.handleSyncResult, which on success sets the current user's isSync
 * flag to true.
 */
package com.torritec.niuren.modules.my.userinfo;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;

import java.util.HashMap;
import java.util.Map;

class UpdatePasswordTask extends Thread{
	final UserInfoManager manager;
	private final String oldPassword;
	private final String newPassword;

	UpdatePasswordTask(UserInfoManager manager,String oldPassword,String newPassword){
		super();
		this.manager = manager;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}
	
	public void run(){
		try{
			String url = App.getInstance().getAppConfig().getBaseUrl() +"account/updatePassword";
			Map params = new HashMap();
			params.put("oldPassword",oldPassword);
			params.put("newPassword",newPassword);

			ApiResult result = HttpClient.request(url, params);
			manager.handleSyncResult(result);
		}catch(Exception e){
			// Failures are only logged, and the caller gets no signal that the change did not
			// reach the server.
			manager.logger.error("Update account password error!",e);
		}
	}
}
