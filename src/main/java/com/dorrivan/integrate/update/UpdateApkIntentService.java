/*
 * Runs an update download on the IntentService worker thread. startService stores the caller's
 * Handler in a static field and starts the service with the URL as an extra, then onHandleIntent
 * gives both to HttpDownloader.
 */
package com.dorrivan.integrate.update;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

/**
 * 在工作线程中下载新版apk，进度与结果发给 handler
 */
public class UpdateApkIntentService extends IntentService {
    private static final String EXTRA_URL = "url";
    /**
     * Static because a Handler cannot travel inside an Intent; a later startService replaces it,
     * so a download still queued reports to the newer handler.
     */
    private static Handler sHandler;

    public UpdateApkIntentService() {
        super("UpdateApkIntentService");
    }

    public static void startService(Activity activity, String url, Handler handler) {
        sHandler = handler;
        Intent intent = new Intent(activity, UpdateApkIntentService.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new HttpDownloader().downloadUpdateFile(intent.getStringExtra(EXTRA_URL), sHandler);
    }
}
