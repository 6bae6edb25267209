package com.ef.mediahub.utils;

import android.os.Build;

public class SecurityManager {

    /**
     * The app runs only from Android 8.0 (API 26): MediahubApplication creates a
     * NotificationChannel at start-up and uploads post to it, both of which need API 26.
     */
    public static boolean isValidOS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
