/*
 * Runs at launch. It logs device identifiers, clears stored users when started with scene 402,
 * initializes push and analytics, and reads the first-run flag that the guide clears. It then
 * prepares the current user and app config and finally hands its handler to app.sendReadyMessage.
 * The handler and the jump task are both built with this activity.
 */
package com.torritec.niuren.modules;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.AppConfigUtils;
import com.torritec.niuren.common.image.Analytics;
import com.torritec.niuren.common.image.Logger;
import com.torritec.niuren.modules.register.user.UserInfoManager;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Defaults to true and is overwritten from first_pref in onCreate.
     */
    boolean isFirstIn = true; // 第一次启动
    long startTime;

    UserInfoManager userManager;

    @SuppressLint("HandlerLeak")
    Handler handler = new SplashHandler(this);

    Runnable nextPageTask = new SplashJumpRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        // Recorded at the very start of onCreate, before super.onCreate.
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        Logger.log(getDeviceInfoJson(this));

        userManager = new UserInfoManager();

        checkClearUser();

        initPush();
        initStatistics();

        SharedPreferences preferences = getSharedPreferences("first_pref",
                MODE_PRIVATE);

        // A missing key reads as true, so a fresh install counts as a first run until
        // GuideActivity writes false.
        isFirstIn = preferences.getBoolean("isFirstIn", true);

        app.ensureCurrentUser();
        app.initAppConfig();
        // Called last, after the user and the config are in place.
        app.sendReadyMessage(handler);

    }

    public static String getDeviceInfoJson(Context context) {
        // Returns JSON with mac and device_id keys, or null if any step throws.
        String deviceInfo = null;
        try {
            JSONObject jsonObject = new JSONObject();
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wifi.getConnectionInfo();
            String mac = wi.getMacAddress();
            jsonObject.put("mac", mac);

            // device_id falls back from the telephony device id to the MAC address and then to
            // ANDROID_ID, each used only when the previous value is empty.
            String deviceId = manager.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = mac;
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            jsonObject.put("device_id", deviceId);
            deviceInfo = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    private void initPush() {
        // Skipped when AppConfigUtils reports push as already initialized; MainActivity.initPush
        // makes the call without this check.
        if (!AppConfigUtils.isPushInited(getApplicationContext())) {
            com.baidu.a.a.c.a(
                    getApplicationContext(),
                    0,
                    AppConfigUtils.getMetaValue(SplashActivity.this,
                            "api_key"));
        }
    }

    private void initStatistics() {
        Analytics.initAnalytics(this, false);
    }

    private void checkClearUser() {
        Intent intent = getIntent();
        int scene = intent.getIntExtra("scene",
                0);
        // Runs in onCreate before app.ensureCurrentUser, so that call sees the cleared user state.
        if (scene == 402) {
            App.getInstance().setCurrentUser(null);
            userManager.clearAllUsers();
        }
    }
}
