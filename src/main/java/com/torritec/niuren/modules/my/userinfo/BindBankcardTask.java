/*
 * Posts the bank card binding fields to the account/bindBankcard endpoint off the calling thread
 * and passes the server's ApiResult to UserInfoManager.handleSyncResult. The manager submits it to
 * App.threadPool, and all five values are sent as given, with no filtering.
 */
package com.torritec.niuren.modules.my.userinfo;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;

import java.util.HashMap;
import java.util.Map;

class BindBankcardTask extends Thread{
	final UserInfoManager manager;
	private final String bankName; // 银行名
	private final String cardNo;   //银行账户
	private final String cardName; // 银行持卡人
	private final String identify; // 身份证
	private final String password; // 绑定密码
	
	BindBankcardTask(UserInfoManager manager,String bankName,String cardNo,String cardName,String identify,String password){
		super();
		this.manager = manager;
		this.bankName = bankName;
		this.cardNo = cardNo;
		this.cardName = cardName;
		this.identify = identify;
		this.password = password;
	}
	
	public void run(){
		try{
			String url = App.getInstance().getAppConfig().getBaseUrl() + "account/bindBankcard";
			Map params = new HashMap();
			params.put("bankName",bankName);
			params.put("cardNo",cardNo);
			params.put("cardName",cardName);
			params.put("identify",identify);
			params.put("password",password);

			ApiResult result = HttpClient.request(url, params);
			manager.handleSyncResult(result);
		}catch(Exception e){
			// Any exception thrown while building or sending the request ends here, so
			// handleSyncResult is not called for it.
			manager.logger.error("Update bank proInfo  error!",e);
		}
	}
}
