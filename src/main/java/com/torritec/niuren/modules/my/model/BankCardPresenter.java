package com.torritec.niuren.modules.my.model;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.base.api.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Wallet and bank card requests (4001 to 4009). Each call builds a fresh response object before
 * starting, so a getter returns the object of the latest request of that kind. The server's
 * errCode of each reply is read from the response's code.
 */
public class BankCardPresenter extends BaseApi {

	WalletInfo walletInfo;
	BankCardDetailInfo bankCardInfo;
	BaseResponse checkResult;
	UploadTokenResponse uploadTokenResponse;
	RechargeOrderResponse rechargeResponse;
	BaseResponse withdrawResponse;
	BaseResponse unbindResult;

	// 钱包状态及是否设置过支付密码
	public void loadWallet() {
		walletInfo = new WalletInfo();
		Map<String, String> params = new HashMap<String, String>();
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "account/getWallet", params, walletInfo, 4001);
	}

	// 绑定的银行卡
	public void loadBankCard() {
		bankCardInfo = new BankCardDetailInfo();
		Map<String, String> params = new HashMap<String, String>();
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "account/getBankcard", params, bankCardInfo, 4002);
	}

	// 验证支付密码，errCode 0 表示密码正确
	public void checkPassword(String password) {
		checkResult = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "account/checkPassword", params, checkResult, 4003);
	}

	// 设置或修改支付密码，errCode 0 表示成功
	public void updatePassword(String oldPassword, String newPassword) {
		checkResult = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "account/updatePassword", params, checkResult, 4009);
	}

	// 上传头像的token
	public void requestUploadToken() {
		uploadTokenResponse = new UploadTokenResponse();
		Map<String, String> params = new HashMap<String, String>();
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/info/getUploadHeadPicToken", params,
				uploadTokenResponse, 4005);
	}

	// 申请充值，金额以分为单位
	public void applyRecharge(long amount) {
		rechargeResponse = new RechargeOrderResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("amount", String.valueOf(amount));
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "deal/applyRecharge", params, rechargeResponse, 4006);
	}

	// 提现，金额以分为单位
	public void withdraw(long amount) {
		withdrawResponse = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("amount", String.valueOf(amount));
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "deal/withdraw", params, withdrawResponse, 4007);
	}

	// 解绑银行卡
	public void unbindCard() {
		unbindResult = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		startTask(App.getInstance().getAppConfig().getBaseUrl() + "account/unbindBankcard", params, unbindResult, 4008);
	}

	public WalletInfo getWalletInfo() {
		return walletInfo;
	}

	public BankCardDetailInfo getBankCardInfo() {
		return bankCardInfo;
	}

	public BaseResponse getResult() {
		return checkResult;
	}

	public UploadTokenResponse getUploadTokenResponse() {
		return uploadTokenResponse;
	}

	public RechargeOrderResponse getRechargeResponse() {
		return rechargeResponse;
	}

	public BaseResponse getWithdrawResponse() {
		return withdrawResponse;
	}

	public BaseResponse getUnbindResult() {
		return unbindResult;
	}
}
