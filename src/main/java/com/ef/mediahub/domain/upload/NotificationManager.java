/*
 * Posts the user-facing notification about an upload's outcome and holds the two notification ids
 * the upload code uses. showNotification resolves an optional string-resource title and builds a
 * high-priority, auto-cancelling notification on the app's channel. Tapping it reopens
 * UploadActivity with the stored media metadata.
 */
package com.ef.mediahub.domain.upload;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ef.mediahub.App;
import com.ef.mediahub.R;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.upload.UploadActivity;

class NotificationManager {

    /**
     * This is also the PendingIntent request code. Posting under one fixed id means each new
     * outcome notification replaces the previous one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 100;
    /**
     * Used by UploadService for its foreground notification; it differs from NOTIFICATION_ID so
     * posting an outcome does not replace the foreground one.
     */
    public static final int FOREGROUND_CODE = 200;

    public static void showNotification(Context context, int titleId, String text) {
        String title = context.getString(titleId);
        showNotification(context, title, text);
    }

    public static void showNotification(Context context, String title, String text) {
        Notification.Builder builder = new Notification.Builder(context, App.NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(getIcon());
        builder.setLargeIcon(getLargeIcon(context.getResources()));
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);

        builder.setContentTitle(title);
        builder.setContentText(text);

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so a tap
        // always carries the metadata read here rather than an older extra.
        final PendingIntent contentIntent =
                PendingIntent.getActivity(context, NOTIFICATION_ID,
                        getLauncherIntent(context)
                                .putExtra(".PARAM_MEDIA_METADATA", Storage.getMediaitemMetadata(context)),
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private static Intent getLauncherIntent(Context context) {
        Intent intent = new Intent(context, UploadActivity.class);
        // If UploadActivity is already in the task, the activities above it are cleared and the
        // existing instance receives the Intent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private static int getIcon() {
        return R.drawable.ic_notification;
    }

    private static Bitmap getLargeIcon(Resources resources) {
        return BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
    }
}
