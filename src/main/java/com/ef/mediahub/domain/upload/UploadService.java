/*
 * Keeps an upload run alive as a started foreground service, controlled by State actions sent
 * through start(). START posts the foreground notification and launches an UploadManager with the
 * stored metadata and auth token. CANCEL broadcasts CANCELED, cancels the manager and stops the
 * service. The service also listens for MediaStatus broadcasts and stops itself when the run ends
 * in FAILED or UPLOADED. The receiver is registered in onCreate and removed in onDestroy, which
 * bracket the service's life.
 */
package com.ef.mediahub.domain.upload;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.storage.Storage;

import java.util.Date;

public class UploadService extends Service {

    private static final String TAG = "UploadService";

    /**
     * PAUSE is accepted by start(), but onStartCommand has no branch for it, so that action only
     * returns.
     */
    public enum State {
        START,
        PAUSE,
        CANCEL
    }

    private UploadManager uploadManager;
    private AppResultReceiver resultReceiver;

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.d("Mediahub", "onReceive");
            if (MediaStatus.State.isFailed(intent) || MediaStatus.State.isUploaded(intent)) {
                Log.getInstance().toFile(getApplicationContext(), "Mediahub",
                        new Date(System.currentTimeMillis()) + " onReceive::stopSelf()");
                stopSelf();
            }
        }
    };

    public static void start(Context context, State action) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(action.toString());
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "On create");
        // Created once per service instance and handed to each UploadManager that START creates.
        resultReceiver = new AppResultReceiver(new Handler(), null);
        MediaStatus.registerReceiver(broadcastReceiver, this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "On destroy");
        resultReceiver.setupListener(null);
        MediaStatus.unregisterReceiver(broadcastReceiver, this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // valueOf throws for an unknown or missing action, so callers go through start().
        // START_NOT_STICKY keeps the system from restarting the service with a null Intent after
        // killing it.
        State action = State.valueOf(intent.getAction());
        if (action == State.START) {
            startForeground(NotificationManager.FOREGROUND_CODE, new Notification.Builder(getApplicationContext(), "MEDIA_HUB")
                    .setSmallIcon(R.drawable.ic_notification).build());
            MediaItemMetadata itemMetadata = Storage.getMediaitemMetadata(this);
            uploadManager = new UploadManager(this, resultReceiver, itemMetadata, Storage.getAuthToken(this));
            uploadManager.start();
        } else if (action == State.CANCEL) {
            Log.getInstance().toFile(this, "Mediahub", new Date(System.currentTimeMillis()) + " cancel upload service: start");
            // A CANCEL that arrives before any START has no manager, so no CANCELED broadcast is
            // sent, but the service still stops.
            boolean toStop = uploadManager == null;
            if (!toStop) {
                MediaStatus statusManager = new MediaStatus();
                statusManager.canceled(getApplicationContext());
                uploadManager.cancel();
            }
            stopSelf();
            Log.getInstance().toFile(this, "Mediahub", new Date(System.currentTimeMillis()) + " cancel upload service: stop");
        }
        return START_NOT_STICKY;
    }
}
