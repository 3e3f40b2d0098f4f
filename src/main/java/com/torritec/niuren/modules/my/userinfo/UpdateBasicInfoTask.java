/*
 * Sends a partial update of the user's basic profile to user/info/updateUserBasicInfo and reports
 * the result to UserInfoManager.handleSyncResult. Only fields holding a real value go into the
 * request, which lets each UserInfoManager setter pass placeholders for the fields it does not
 * change.
 */
package com.torritec.niuren.modules.my.userinfo;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;
import com.torritec.niuren.common.image.StringUtil;

import java.util.HashMap;
import java.util.Map;

class UpdateBasicInfoTask extends Thread{
	final UserInfoManager manager;
	private final String nickname;
	private final int sex;
	private final int city;
	private final String birthday;
	
	UpdateBasicInfoTask(UserInfoManager manager,String nickname,int sex,int city,String birthday){
		super();
		this.manager = manager;
		this.nickname = nickname;
		this.sex = sex;
		this.city = city;
		this.birthday = birthday;
	}
	
	public void run(){
		try{
			String url = App.getInstance().getAppConfig().getBaseUrl() + "user/info/updateUserBasicInfo";
			Map params = new HashMap();
			// Empty strings and zero are the placeholders: updateSex(1) passes ("", 1, 0, ""),
			// which yields a map holding only sex=1.
			if(StringUtil.isNotEmpty(nickname)){
				params.put("nickname", nickname);
			}
			if(sex > 0){
				params.put("sex", String.valueOf(sex));
			}
			if(city > 0){
				params.put("city", String.valueOf(city));
			}
			if(StringUtil.isNotEmpty(birthday)){
				params.put("birthday", birthday);
			}
			
			ApiResult result = HttpClient.request(url, params);
			manager.handleSyncResult(result);
		}catch(Exception e){
			manager.logger.error("Update user base information  error!",e);
		}
	}
}
