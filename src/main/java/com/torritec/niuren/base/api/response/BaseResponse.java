/*
 * Carries one request's reply to callers and observers. It holds the requestId and errorCode that
 * BaseApi sets, the code and message copied from the server reply, and the upgrade fields read by
 * parseFrom. BaseApi fills the caller's instance in place, so a subclass adds its own data by
 * overriding parseFrom.
 */
package com.torritec.niuren.base.api.response;

import com.torritec.niuren.common.image.DebugLog;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 接口返回数据基础类
 * interface data analyze to bundle data
 */
public class BaseResponse implements Serializable
{
    protected DebugLog logger = new DebugLog(getClass().getSimpleName());

    //请求编号
    protected int requestId;

    //错误标识
    protected int errorCode;

    //最新客户端更新版本号
    protected int latestVersion;

    //客户端下载路径
    protected String downloadUrl;

    //是否需要更新客户端
    protected boolean needUpgrade;

    /**
     * Public, yet BaseApi writes code and message through their setters.
     */
    public int code;

    public String message;

    /**
     * @return the requestId
     */
    public int getRequestId()
    {
        return requestId;
    }

    public void setRequestId(int requestId)
    {
        this.requestId = requestId;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * @return the latestVersion
     */
    public int getLatestVersion()
    {
        return latestVersion;
    }

    /**
     * @param latestVersion the latestVersion to set
     */
    public void setLatestVersion(int latestVersion)
    {
        this.latestVersion = latestVersion;
    }

    /**
     * 设置是否需要更新
     */
    public void setNeedUpgrade(boolean needUpgrade)
    {
        this.needUpgrade = needUpgrade;
    }

    /**
     * 返回客户端下载路径
     * 
     * @return the downloadUrl
     */
    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * 数据接口默认参数解析
     * 
     * @param json 数据集合
     */
    public boolean parseFrom(JSONObject json)
    {
        // A null json leaves every field as it was, and missing keys fall back to the opt methods'
        // defaults, such as 0 for latestVersion. It returns true in every case, which BaseApi's
        // token-expiry checks read as parsed; an override can return false to keep a reply off
        // that path.
        if (json != null)
        {
            setLatestVersion(json.optInt("latestVersion"));
            setDownloadUrl(json.optString("downloadUrl"));
            setNeedUpgrade(json.optBoolean("isNeedUpgrade"));
        }
        return true;
    }
}
