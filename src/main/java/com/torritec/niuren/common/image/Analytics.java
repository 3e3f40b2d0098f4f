/*
 * Wraps the MobclickAgent analytics calls behind one static initialized flag: initAnalytics sets
 * it once, and until then the record methods and reportThrowable send nothing. createEventData
 * builds an HttpReport with neutral defaults, which callers fill in and pass to recordEventData or
 * recordTimedEvent; recordTimedEvent stamps the elapsed time before sending.
 */
package com.torritec.niuren.common.image;

import android.content.Context;

import com.torritec.niuren.base.App;
import com.torritec.niuren.common.metrics.HttpReport;
import com.umeng.analytics.MobclickAgent;

public class Analytics {
    private static boolean initialized = false;

    public static HttpReport createEventData(String url) {
        // An empty url still yields a report, filed under the api name "unknown".
        String api = StringUtil.isEmpty(url) ? "unknown" : url;
        HttpReport eventData = new HttpReport();
        eventData.setApi(api);
        eventData.setRequestSize(0L);
        eventData.setResponseSize(0L);
        // A status of -1 and zero sizes stay in the report unless the caller overwrites them.
        eventData.setStatusCode(-1);
        eventData.setRetryCount(0);
        return eventData;
    }

    public static String extractApiPath(String url) {
        String token = "csqr/v1";
        int start = 0;
        if (url.indexOf(token) > -1) {
            // also skips the slash that follows the version prefix
            start = url.indexOf(token) + token.length() + 1;
        }
        int end = url.indexOf("?");
        return end > -1 ? url.substring(start, end) : url.substring(start, url.length());
    }

    public static void initAnalytics(Context context, boolean debugModel) {
        // Only the first call takes effect; a later debugModel value is ignored.
        if (!initialized) {
            MobclickAgent.updateOnlineConfig(context);
            MobclickAgent.setDebugMode(debugModel);
            initialized = true;
        }
    }

    public static void recordEvent(String eventTag) {
        if (initialized) {
            MobclickAgent.onEvent(App.getInstance(), eventTag);
        }
    }

    public static void recordEventData(String eventTag, HttpReport eventData) {
        if (initialized) {
            MobclickAgent.onEvent(App.getInstance(), eventTag, eventData);
        }
    }

    /**
     * startNanoTime must come from System.nanoTime(). Elapsed milliseconds are capped at 90000, so a
     * 120 s span is recorded as 90000.
     */
    public static void recordTimedEvent(String eventTag, long startNanoTime, HttpReport eventData) {
        if (initialized) {
            long max = 90000L;
            // Integer division by 1,000,000 turns nanoseconds into whole milliseconds, e.g.
            // 2,750,000 ns becomes 2 ms.
            long timeSpan = (System.nanoTime() - startNanoTime)/1000000;
            eventData.setDuration(timeSpan < max ? timeSpan : max);
            MobclickAgent.onEvent(App.getInstance(), eventTag, eventData);
        }
    }

    public static void reportErrorMessage(String errorMessage) {
        // Sent without checking initialized, unlike reportThrowable.
        MobclickAgent.reportError(App.getInstance(), errorMessage);
    }

    public static void reportThrowable(Throwable e) {
        if (isInitialized()) {
            MobclickAgent.reportError(App.getInstance(), e);
        }
    }
    public static boolean isInitialized() {
        return initialized;
    }
}
