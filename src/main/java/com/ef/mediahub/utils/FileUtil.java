/*
 * Reports whether external storage is currently writable.
 */
package com.ef.mediahub.utils;

import android.os.Environment;

public class FileUtil {

    public static boolean isDiskAvailableForWrite() {

        String state = Environment.getExternalStorageState();

        // Only a fully mounted state counts; a read-only mount reports a different state and
        // returns false.
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }

        return false;
    }
}
