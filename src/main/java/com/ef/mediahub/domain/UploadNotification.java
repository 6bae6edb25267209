/*
 * Sends the intent held in its field as a local broadcast through LocalBroadcastManager.
 */
package com.ef.mediahub.domain;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UploadNotification {

    private Intent intent;

    public UploadNotification() {

    }

    public void notify(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
