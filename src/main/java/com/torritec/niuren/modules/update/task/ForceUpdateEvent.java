package com.torritec.niuren.modules.update.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Posted by the force-update dialog: opens the download url of the new version, so the browser
 * fetches the package. The version code is not needed for that.
 */
public class ForceUpdateEvent implements Runnable {
    private final Activity activity;
    private final String url;

    public ForceUpdateEvent(Activity activity, int versionCode, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
