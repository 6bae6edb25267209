/*
 * Application class set up for Hilt injection; onCreate publishes the running instance through a
 * static field, registers the app's notification channel and creates the Google Analytics tracker
 * that getTracker returns. Static state also holds a background-mode flag set by
 * goesInBackgroundMode, and the instance keeps a NewCustomTrustManager handed in by callers.
 */
package com.ef.mediahub;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.ef.mediahub.network.NewCustomTrustManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.hilt.android.HiltAndroidApp;

import java.util.Date;

@HiltAndroidApp
public class MediahubApplication extends Hilt_MediahubApplication {
    public int count = 0;
    /**
     * The running application, set by onCreate.
     */
    private static MediahubApplication appContext;
    private static Tracker tracker;
    private static boolean isBackgroundMode;
    private NewCustomTrustManager trustManager;

    /**
     * Before onCreate has run, appContext is null and a plain instance is built and cached here;
     * onCreate later replaces it with the running application.
     */
    public static MediahubApplication getInstance() {
        if (appContext == null)
            appContext = new MediahubApplication();
        return appContext;
    }

    public static boolean isInBackgroundMode() {
        Log.d(App.TAG, "Background mode: " + isBackgroundMode);
        return isBackgroundMode;
    }

    public static void goesInBackgroundMode(boolean inBackgroundMode) {
        isBackgroundMode = inBackgroundMode;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Runs on every process start; registering an existing channel id again does not reset the
        // importance the user chose.
        NotificationChannel channel = new NotificationChannel(App.NOTIFICATION_CHANNEL_ID, getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        ((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.google_analytics_tracker));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Each memory trim sets the isfirstcheck flag to true in the preferences file of the same
        // name; apply writes it asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences("isfirstcheck", MODE_PRIVATE).edit();
        editor.putBoolean("isfirstcheck", true);
        editor.apply();
        Log.getInstance().toFile(this, "MEMORY", new Date(System.currentTimeMillis()) + " memory: " + level);
    }

    public void setNewCustomTrustManager(NewCustomTrustManager trustManager) {
        this.trustManager = trustManager;
    }

    public NewCustomTrustManager getNewCustomTrustManager() {
        return trustManager;
    }
}
