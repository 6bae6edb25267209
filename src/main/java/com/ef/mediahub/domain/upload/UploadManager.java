/*
 * Sequences one upload run over locally stored media: query pending items, have the server prepare
 * them, upload them one by one, then commit what was uploaded. start triggers the storage query,
 * whose result goes to NetworkManager.prepareData. The prepared list fills a thread-safe queue,
 * and each completed upload pulls the next item. When the queue runs dry the finalize query runs,
 * and an empty finalize result ends the run with an UPLOADED broadcast. Outcomes reach the UI and
 * UploadService as MediaStatus broadcasts, plus a system notification when the app is in the
 * background.
 */
package com.ef.mediahub.domain.upload;

import android.content.Context;

import com.ef.mediahub.Log;
import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.MediaUpload;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.storage.Storage;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UploadManager implements UploadAsyncQueryHandler.MediaStorageCallbacks, NetworkManager.UploadListener {

    private final Queue<UploadMedia> mediaToUpload = new ConcurrentLinkedQueue<>();
    private final Context context;
    private final NetworkManager networkManager;
    private final MediaItemMetadata mediaItemMetadata;

    public UploadManager(Context context, AppResultReceiver resultReceiver,
                         MediaItemMetadata metadata, String authToken) {
        this.context = context;
        networkManager = new NetworkManager(context, resultReceiver, this, authToken);
        mediaItemMetadata = metadata;
    }

    public void start() {
        Log.d("MEDIA", "=======");
        UploadAsyncQueryHandler.startUploadQuery(context, this);
    }

    public void cancel() {
        Log.d("CRASH", "cancel");
        networkManager.cancel();
    }

    /**
     * poll returns null on an empty queue and uploadItem ignores null, so this one method both
     * advances and ends the loop. Example: with three prepared items, the first three calls upload
     * them and the fourth call starts the finalize query.
     */
    private void uploadNext() {
        UploadMedia mediaToSend = mediaToUpload.poll();
        networkManager.uploadItem(mediaToSend, mediaItemMetadata);
        if (mediaToSend == null) {
            Log.d("Mediahub", "[AWS] No items for upload. Finalize!");
            UploadAsyncQueryHandler.startFinalizeQuery(context, this);
        }
    }

    @Override
    public void onGetItemsForUpload(List<UploadMedia> mediaItems) {
        networkManager.prepareData(mediaItems);
    }

    @Override
    public void onGetItemsForFinalize(List<MediaUpload> mediaItems) {
        Log.d("MEDIA_FINALIZED", "onGetItemsForFinalize: " + mediaItems.size());
        // An empty list means completion. Otherwise the pending records are committed with the
        // token read from Storage now, not the one given to the constructor.
        if (mediaItems.size() == 0) {
            //Nothing left to finalize - upload is complete
            runAfterCompletition();
        } else {
            networkManager.finalizeUpload(mediaItems, Storage.getAuthToken(context));
        }
    }

    @Override
    public void onPreparedComplete(List<UploadMedia> mediaItems) {
        Log.d("PREP_TEST", "[4] onPreparedComplete ");
        // Clearing first makes the latest prepare reply the whole work list, dropping anything
        // left over from an earlier reply.
        mediaToUpload.clear();
        mediaToUpload.addAll(mediaItems);
        uploadNext();
    }

    @Override
    public void onUploadCompleted() {
        uploadNext();
    }

    @Override
    public void onUploadFailed() {
        // uploadNext is not called here, so the remaining queued items are not attempted, and the
        // FAILED broadcast makes UploadService stop.
        if (MediahubApplication.isInBackgroundMode()) {
            NotificationManager.showNotification(context, R.string.dialog_title_upload_is_stopped,
                    context.getString(R.string.dialog_upload_failed));
        }
        MediaStatus statusManager = new MediaStatus();
        statusManager.failed(context);
    }

    @Override
    public void onProgressChanged(int totalProgress) {
        MediaStatus statusManager = new MediaStatus();
        statusManager.uploadPart(context, totalProgress);
    }

    private void runAfterCompletition() {
        if (MediahubApplication.isInBackgroundMode()) {
            String message = context.getResources().getString(R.string.dialog_upload_completed);
            NotificationManager.showNotification(context, R.string.dialog_title_success, message);
        }
        MediaStatus statusManager = new MediaStatus();
        statusManager.uploaded(context);
    }

}
