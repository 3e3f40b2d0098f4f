/*
 * Reads a server JSON reply into its error code, message and data object, and answers the status
 * questions BaseApi asks. The string constructor parses at once, while the empty one keeps the
 * defaults: errCode -100 and null data. errCode 0 counts as success and 112 as token expiry. The
 * login-required and account-blocked flags come only from their setters.
 */
package com.torritec.niuren.base.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API接口返回信息封装与解析
 * Api all result analyze
 */
public class ApiResult
{
    //是否已经解析
    private boolean parsed = false;

    //解析的JSON
    private JSONObject json = null;

    //返回的数据
    private JSONObject data = null;

    //服务器返回的错误码
    private int errCode = -100;

    //服务器返回的错误信息
    private String msg = "";

    //请求登录
    private boolean loginRequired = false;

    //账户冻结
    private boolean accountBlocked = false;

    /**
     * With this constructor, isSuccess and isTokenExpired are both false, because errCode stays
     * -100.
     */
    public ApiResult() {}

    /**
     * 解析JSON字符串
     * 
     * @param jsonString json字符串
     * @throws JSONException 异常
     */
    public ApiResult(String jsonString) throws JSONException
    {
        // Malformed text throws JSONException here, before any field is set.
        JSONObject jsonObject = new JSONObject(jsonString);
        this.json = jsonObject;
        this.parsed = false;
        parse();
    }

    private void parse()
    {
        // The flag makes a repeat call do nothing; the constructor clears it first so the one call
        // does run.
        if (!this.parsed)
        {
            if (this.json != null)
            {
                // Missing keys keep the defaults, and a data value that is not a JSON object gives
                // null data.
                this.errCode = this.json.optInt("errCode", -100);
                this.msg = this.json.optString("msg", "");
                this.data = this.json.optJSONObject("data");
            }
            else
            {
                this.errCode = -100;
                this.msg = "";
                this.data = null;
            }

            this.parsed = true;
        }
    }

    public boolean isSuccess()
    {
        return this.errCode == 0;
    }

    /**
     * @description 获取数据信息
     */
    public JSONObject getData()
    {
        return this.data;
    }

    public int getErrCode()
    {
        return this.errCode;
    }

    public String getMsg()
    {
        return this.msg;
    }

    /**
     * @description token过期 -06
     */
    public boolean isTokenExpired()
    {
        return this.errCode == 112;
    }

    /**
     * @description -04
     */
    public boolean isLoginRequired()
    {
        return this.loginRequired;
    }

    public void setLoginRequired(boolean isValue)
    {
        this.loginRequired = isValue;
    }

    /**
     * @description -07
     */
    public boolean isAccountBlocked()
    {
        return this.accountBlocked;
    }

    public void setAccountBlocked(boolean isValue)
    {
        this.accountBlocked = isValue;
    }
}
