package com.torritec.niuren.modules;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.AppConfigUtils;
import com.torritec.niuren.common.image.HttpClient;
import com.torritec.niuren.common.image.SdCardUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送信息及用户和设备信息上送给服务器
 */
class PushBindThread extends Thread {
    /**
     * Owning activity; only its logger is used, to report the outcome of the upload.
     */
    final MainActivity activity;

    PushBindThread(MainActivity activity) {

        this.activity = activity;
    }

    /**
     * Runs off the UI thread because HttpClient.request blocks. Any exception is caught and logged,
     * so a failed upload never ends the thread abnormally.
     */
    public void run() {
        try {
            // MainActivity starts the push binding just before this thread; its reply is saved on
            // the main thread (MyPushMessageReceiver.onBind), so wait for the ids up to 10 s.
            for (int i = 0; i < 100 && AppConfigUtils.getPushInfo(App.getInstance().getApplicationContext()).userId == null; i++) {
                Thread.sleep(100);
            }
            AppConfigUtils.PushInfo pushInfo = AppConfigUtils.getPushInfo(App.getInstance().getApplicationContext());
            String pushUserId = pushInfo.userId;
            String pushChannelId = pushInfo.channelId;
            // Every value is sent as a string, so String.valueOf turns a null push id into the
            // text "null" rather than leaving it out.
            Map map = new HashMap();
            map.put("pushUserId", String.valueOf(pushUserId));
            map.put("pushChannelId", String.valueOf(pushChannelId));
            // The fixed value 3 is sent as the device type on every upload.
            map.put("deviceType", String.valueOf(3));
            map.put("clientVersion", String.valueOf(SdCardUtils.getAppVersion(App.getInstance())));
            map.put("osVersion", SdCardUtils.DeviceInfo.osVersion);
            map.put("imei", SdCardUtils.getImei(App.getInstance().getApplicationContext()));

            ApiResult result = HttpClient.request(App.getInstance().getAppConfig().getBaseUrl() + "user/updateClientInfo", map);
            if (result != null && result.isSuccess()) {
                activity.logger.info("send bind info to server success!");
            } else {
                // A null result means no response was parsed, so only the fail text is logged with
                // no code or message.
                activity.logger.info("send bind info to server fail:" + (result != null ? result.getErrCode() + ":" + result.getMsg() : ""));
            }
        } catch (Exception e) {
            activity.logger.error("send bind info to server error", e);
        }
    }
}
