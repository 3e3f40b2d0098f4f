/*
 * Sends the registration and login flow requests, plus message sync, full profile fetch and upload
 * token requests, through the inherited startTask. Each request is tagged with its own request
 * code so the handler can tell which holder to read.
 */
package com.torritec.niuren.modules.register.login;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.common.item.MyInfoResponse;
import com.torritec.niuren.modules.home.request.MessageListResponse;
import com.torritec.niuren.modules.my.model.UploadTokenResponse;
import com.torritec.niuren.modules.register.vo.RegisterVo;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call replaces its response holder before sending, so getters return the most recent
 * request's object. Results arrive through startTask under the given request code.
 */
public class RegisterPresenter extends BaseApi {

    private RegisterVo registerResult;

    private MyInfoResponse myInfo;

    private MessageListResponse syncMessage;

    private UploadTokenResponse uploadToken;

    public boolean registering = false;

    public void register(String phone,String code){
        // register, login and requestCode share registerResult, so only the latest of the three
        // can be read back; codes 102, 103 and 101 tell their results apart.
        registerResult = new RegisterVo();
        Map params = new HashMap();
        params.put("mobile", phone);
        params.put("code", code);
       startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/register",params,registerResult,102);
    }

    public void login(String phone,String code){
        registerResult = new RegisterVo();
        Map params = new HashMap();
        params.put("mobile", phone);
        params.put("code", code);
        startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/login",params,registerResult,103);
    }

    /**
     * Always returns true once the task is started, and the outcome of the code request arrives
     * later under code 101.
     */
    public boolean requestCode(String phone){
        registerResult = new RegisterVo();
        Map params = new HashMap();
        params.put("mobile", phone);
        startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/getCode",params,registerResult,101);
        return true;
    }

    public void syncMessages(){
        syncMessage = new MessageListResponse();
        Map params = new HashMap();
        // step is sent as the string "10", like every other value in these maps.
        params.put("step",String.valueOf(10));
        startTask(App.getInstance().getAppConfig().getBaseUrl() + "message/syncMessage",params,syncMessage,1207);
    }


    public void fetchMyInfo(){
        myInfo = new MyInfoResponse();
        HashMap params = new HashMap();
        // The map is empty, so the request carries no parameters beyond the URL.
        startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/info/getMyAllInfo",params,myInfo,106);
    }


    public void requestUploadToken(){
        uploadToken = new UploadTokenResponse();
        HashMap params = new HashMap();
        startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/info/getUploadHeadPicToken",
                params,uploadToken,4008);
    }

    /**
     * Returns null until requestUploadToken has been called.
     */
    public UploadTokenResponse getUploadToken() {
        return uploadToken;
    }

    /**
     * Null until register, login or requestCode runs.
     */
    public RegisterVo getRegisterResult() {
        return registerResult;
    }

    public MyInfoResponse getMyInfo() {
        return myInfo;
    }

    public MessageListResponse getSyncMessage() {
        return syncMessage;
    }
}
