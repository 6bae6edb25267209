package com.ef.mediahub.utils;

import android.webkit.MimeTypeMap;

public class MimeUtils {

    private MimeUtils() {
    }

    /**
     * The extension comes without its dot, e.g. "jpg" gives "image/jpeg"; unknown ones give null.
     */
    public static String guessMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
