package com.torritec.niuren.common.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torritec.niuren.common.web.UrlChecker;
import com.torritec.niuren.common.web.WebKitActivity;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 *  {@code This class is designed for redirect activity.}
 * <p class="note"> make sure to register your activities</p>
 * 
 */
public class ActivityRouter {

    /**
     * Maps a requested name to a class name. A name present as a key also passes isRoutable.
     */
    private static HashMap aliases = new HashMap();

    /**
     * open activity and set param to bundle
     *
     * @param context The Context.
     * @param name The name of the class.
     * @param params a list of params
     */
    public static void openActivityWithParams(Context context, String name, List params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Object param : params) {
                // Every element must be a NameValuePair; anything else throws ClassCastException,
                // which is not caught here.
                NameValuePair pair = (NameValuePair) param;
                bundle.putString(pair.getName(), pair.getValue());
            }
        }

        openActivity(context, name, bundle);
    }

    /**
     * open activity
     *
     * @param context The Context.
     * @param name The name of the class.
     * @param bundle bundle which includes params
     */
    public static void openActivity(Context context, String name, Bundle bundle) {
    	if (context != null && !StringUtil.isEmpty(name)) {
            String target;
            // The alias is resolved first, and isRoutable checks the resolved name.
            if (aliases.containsKey(name)) {
                target = (String) aliases.get(name);
            } else {
                target = name;
            }

            if (!isRoutable(target)) {
                return;
            }

            if (target.equals(WebKitActivity.class.getName()) && bundle != null) {
                // 内嵌网页Activity进行白名单检测
                if (!UrlChecker.isAllowedUrl(bundle.getString("url"))) {
                    return;
                }
            }

            // A failure to start the activity, for example an unregistered class, is swallowed.
            try {
                Intent intent = new Intent();
                intent.setClassName(context, target);
                if (bundle != null) intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                // safe
            }
        }
    }
    
    /**
     * open url
     *
     * @param context The Context.
     * @param url The url.
     */
    public static void openUrl(Context context, String url) {
        if (context != null && url != null) {
            int startIdx = url.indexOf(":/");
            if(startIdx > -1){
                if(url.startsWith("://", startIdx)){
                    startIdx+=3;
                }else{
                    startIdx+=2;
                }
            }else{
                startIdx =0;
            }
            int paramsIdx = url.indexOf("?");
            if(paramsIdx < 0){
                paramsIdx = url.length();
            }
            String activityName = url.substring(startIdx, paramsIdx);
            // When there is no "?", an empty string is passed as the parameter part.
            List params = DateUtils.splitToParams(url.substring(paramsIdx < url.length()? paramsIdx+1:url.length()), "&");
            openActivityWithParams(context, activityName , params);
        }
    }


    /**
     * 判断 Activity 是否可以通过 Router 接口调用，此函数用于处理外部 URL
     *
     * @param name The name of the class.
     * @return true if the activity is allowed to call.
     */
    private static boolean isRoutable(String name) {
        if (StringUtil.isEmpty(name)) return false;

        // 包名前缀匹配，或已登记的别名
        if (name.startsWith("com.tencent.weigou")) return true;
        if (aliases.containsKey(name)) return true;
        return false;
    }
}
