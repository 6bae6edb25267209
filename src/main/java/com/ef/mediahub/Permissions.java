package com.ef.mediahub;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions LoginActivity asks for: reading the device's photos and videos, and,
 * from Android 13, posting the upload notifications.
 */
public class Permissions {

    public static String[] get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
