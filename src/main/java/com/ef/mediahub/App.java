/*
 * Holds string constants used across the app: log tags such as TAG and keys such as PAGES. Each is
 * a compile-time constant, so callers get the value inlined and need rebuilding after a change.
 */
package com.ef.mediahub;

public class App {

    public static final String TAG = "Mediahub";

    public static final String CRASH = "CRASH";

    public static final String MEDIA = "MEDIA";
    public static final String MEDIA_UPLOAD = "MEDIA_UPLOAD";
    public static final String MEDIA_CHOSEN = "M_CHOSEN";
    public static final String TAG_MEDIA = "TAG_MEDIA";
    public static final String PREPROCESSOR = "PREPROCESSOR";
    public static final String UPLOAD = "UPLOAD";
    public static final String PREP_TEST = "PREP_TEST";
    public static final String NO_ITEMS = "NO_ITEMS";
    public static final String MEDIA_FINALIZED = "MEDIA_FINALIZED";
    public static final String MEDIA_TEST = "MEDIA_TEST";
    public static final String ZEN = "ZEN";
    public static final String PAGES = "page";
    public static final String DIALOGS = "DIALOGS";
    /**
     * MediahubApplication.onCreate uses this as the id of the notification channel it registers.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "MEDIA_HUB";
    public static final String BACK_BTN = "BACK_BTN";

}
