/*
 * Holds fixed server environment settings as static instances (production, preview and staging),
 * each with a base URL, an environment id and a label. Only production's URL can be overridden
 * through a system property. It also checks whether the device's SIM card is ready.
 */
package com.torritec.niuren.common.image;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 服务环境配置与sim卡相关操作
 *
 * 
 */
public class SimUtils {
    private String baseUrl = null;
    private int envId = 0;
    private String label = "IDC环境";
    
    /**
     * 获取请求url
     * The production url can be replaced with the system property "niuren.server.url".
     * @return
     */
    public String getBaseUrl() {
		// The identity check means only the PRODUCTION instance consults the property. Any other
		// instance always returns its own field.
		return this == PRODUCTION ? System.getProperty("niuren.server.url", baseUrl) : baseUrl;
	}
    
    /**
     * 获得正式环境配置
     */
    public static SimUtils getProduction(){
    	return PRODUCTION;
    }
    
    /**
     * 获得预览环境配置
     */
    public static SimUtils getPreview(){
    	return PREVIEW;
    }

    /**
     * Static initializers run in textual order, so each instance's fields are set when the class
     * loads, before any getter can return it.
     */
    private static SimUtils PRODUCTION = new SimUtils();
    static {
    	PRODUCTION.baseUrl = "http://rest.api.example/app/v1/";
    	PRODUCTION.envId = 0;
    	PRODUCTION.label = "IDC环境";
    }

    private static SimUtils PREVIEW = new SimUtils();
    static {
    	PREVIEW.baseUrl = "http://preview.api.example/app/v1/";
    	PREVIEW.envId = 1;
    	PREVIEW.label = "GAMMA环境";
    }
    
    private static SimUtils STAGING = new SimUtils();
    static {
    	STAGING.baseUrl = "http://preview.api.example:8080/app/v1/";
    	STAGING.envId = 2;
    	STAGING.label = "BETA环境";
    }

    /**
     * 判断sim卡是否就绪。就绪：true
     * @return
     */
    public static Boolean isSimReady(Context context) {
        // Only SIM_STATE_READY yields true; every other state, listed or not, leaves false. The
        // result is a boxed Boolean.
        Boolean ready = false;
        // A null context, or a null service from getSystemService, makes this line or the next one
        // throw NullPointerException.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                ready = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                ready = false;
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                ready = false;
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                ready = false;
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                ready = false;
                break;
            case TelephonyManager.SIM_STATE_READY:
                ready = true;
                break;
        }
        return ready;
    }

}
