/*
 * Prepares a picked video for upload by driving a media transformation library through a small
 * step machine and reporting the outcome to a listener. process starts the library and a stall
 * watchdog. Once the library says it is prepared, onFinish scales the thumbnail, and the next
 * onFinish callback advances through the remaining steps to finishWork. Library failure, an
 * unavailable library, an SD card error or stalled progress text each set a failed Status and also
 * end in finishWork. finishWork stops the watchdog, resets the step to the start, marks the row
 * PREPROCESSED on success and calls the listener.
 */
package com.ef.mediahub.domain.upload.policies;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.convertors.ImageToDesiredParamsConverter;
import com.ef.mediahub.convertors.MediaToUploadMediaConverter;
import com.ef.mediahub.convertors.ThumbnailToFileParamsConvertor;
import com.ef.mediahub.exceptions.SDCardIsNotAvailableException;
import com.ef.mediahub.interactors.MediaTransformationInteractor;
import com.ef.mediahub.mediatransform.entities.ICallbacks;
import com.ef.mediahub.model.CopyFileParams;
import com.ef.mediahub.model.MediaState;
import com.ef.mediahub.model.RepositoryUnitOfWork;
import com.ef.mediahub.model.Status;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.RepositoryService;
import com.ef.mediahub.test.TestUtil;

import java.lang.ref.WeakReference;

public class VideoPreprocessPolicy implements PreprocessPolicy, MediaTransformationInteractor.Callback, ICallbacks {
    /**
     * Step numbers held in step; prepareNextStep moves them 0 to 1 to 2 to 3 to 4 and throws when
     * asked to move past STEP_FINAL.
     */
    private static final int STEP_SCALE_THUMBNAIL = 0;
    private static final int STEP_RESIZE_THE_VIDEO = 1;
    private static final int STEP_RESET_STATE = 2;
    private static final int STEP_ROTATE_THE_VIDEO = 3;
    private static final int STEP_FINAL = 4;

    private Callbacks listener;
    private MediaItem newMediaItem;
    /**
     * Held weakly so a long job does not keep the context alive; it is read again only when the
     * status row is updated.
     */
    private WeakReference<Context> contextWeakRef;
    private UploadMedia uploadMedia;
    private int step = STEP_SCALE_THUMBNAIL;
    /**
     * Outcome of the current run, replaced rather than changed on each success or failure, so the
     * object process returns is the one current at that call.
     */
    private Status status;
    private MediaTransformationInteractor mediaTransformationInteractor;
    private int thumbnailWidth, thumbnailHeight;
    private int videoWidth, videoHeight;
    /**
     * Last progress text from the library, which the watchdog compares with the text it saw DELAY
     * ms earlier.
     */
    private String currentMessage = "";
    private Handler handler;
    private LibErrorRecgniser libErrorRecgniser;

    public VideoPreprocessPolicy(Context context, Callbacks listener) {
        this.listener = listener;
        this.contextWeakRef = new WeakReference<>(context);
        this.status = new Status(true);
        // A no-argument Handler uses the looper of the constructing thread, so the watchdog runs
        // on that thread.
        handler = new Handler();
        libErrorRecgniser = new LibErrorRecgniser();
        mediaTransformationInteractor = new MediaTransformationInteractor(context, this, this);
        Resources resources = context.getResources();
        // Bounds handed to ImageToDesiredParamsConverter when the thumbnail size is worked out.
        thumbnailWidth = resources.getInteger(R.integer.thumbnail_max_width);
        thumbnailHeight = resources.getInteger(R.integer.thumbnail_max_height);
        videoWidth = resources.getInteger(R.integer.video_max_width);
        videoHeight = resources.getInteger(R.integer.video_max_height);
    }

    @Override
    public Status process(Context context, UploadMedia uploadMedia) {
        this.uploadMedia = uploadMedia;
        // Set before any step, so finishWork has the item even when a step fails early.
        newMediaItem = uploadMedia.getMediaItem();
        // The watchdog runs while the library works; finishWork and cancel stop it.
        libErrorRecgniser.turnOn();
        mediaTransformationInteractor.init(context);
        return status;
    }

    @Override
    public void cancel() {
        libErrorRecgniser.turnOff();
        mediaTransformationInteractor.onDestroy(null);
    }

    @Override
    public void onMediaLibPrepared() {
        onFinish();
    }

    @Override
    public void onMediaLibUnavailable() {
        status = new Status(false);
        finishWork();
    }

    @Override
    public void onSuccess(String s) {
        Log.d("Mediahub", "VideoProcessor:onSuccess: " + s);
        status = new Status(true);
    }

    @Override
    public void onProgress(String s) {
        Log.d("Mediahub", "VideoProcessor:onProgress: " + s);
        // The watchdog reads this to tell a working library from a stalled one.
        currentMessage = s;
    }

    @Override
    public void onFailure(String s) {
        Log.d("Mediahub", "VideoProcessor:onFailure: " + s);
        Log.d("MEDIA", "onFailure for step: " + step);
        status = new Status(false);
        finishWork();
    }

    @Override
    public void onStart() {
        Log.d("Mediahub", "VideoProcessor:onStart");
    }

    @Override
    public void onFinish() {
        Log.d("Mediahub", "VideoProcessor:onPreprocessFinish");
        Log.d("MEDIA", "Process step: " + step);
        Log.d("CRASH", "onFinish: " + step);
        // each step falls through to the remaining ones until the final step
        switch (step) {
            case STEP_RESIZE_THE_VIDEO:
                prepareNextStep(); // resize the video
            case STEP_RESET_STATE:
                prepareNextStep(); // reset state in encoder lib with media item.
            case STEP_ROTATE_THE_VIDEO:
                prepareNextStep(); // rotate the video
            case STEP_FINAL:
                finishWork();
                break;
            case STEP_SCALE_THUMBNAIL:
                // Advance before scaling so the onFinish that follows the scale takes the
                // fall-through path instead of scaling again.
                prepareNextStep();
                scaleThumbnail();
                break;
        }
    }

    private void scaleThumbnail() {
        try {
            // The target size comes from the thumbnail at its URI and the configured thumbnail
            // bounds.
            Pair<Integer, Integer> size = new ImageToDesiredParamsConverter(thumbnailWidth, thumbnailHeight).convert(uploadMedia.getMediaItem().getThumbnailUri());
            ThumbnailToFileParamsConvertor convertor = new ThumbnailToFileParamsConvertor();
            CopyFileParams params = new CopyFileParams();
            // Source and destination both come from the same conversion of the media item.
            params.setFrom(convertor.convert(uploadMedia.getMediaItem()));
            params.setTo(convertor.convert(uploadMedia.getMediaItem()));
            mediaTransformationInteractor.scaleImage(params, size);
        } catch (SDCardIsNotAvailableException e) {
            Log.e("Mediahub", "Seems something goes wrong with SD card", e);
            status = new Status(false);
            finishWork();
        }
    }

    private void finishWork() {
        libErrorRecgniser.turnOff();
        // Reset so the same policy can run again from the first step.
        step = STEP_SCALE_THUMBNAIL;
        // Only a successful run marks the row PREPROCESSED.
        if (status.isSuccess()) {
            updateMediaItemStatus();
        }
        if (listener != null) {
            // Runs on failure as well, converting newMediaItem back to an UploadMedia that carries
            // the original students.
            listener.onPreprocessFinish(status, new MediaToUploadMediaConverter(uploadMedia.getStudents()).convert(newMediaItem));
        }
    }

    private void updateMediaItemStatus() {
        // The update targets the awaiting commands table through a no-notify content URI, with the
        // media id as the selection argument.
        Uri uri = Contract.contentUriNoNotify(Contract.AwaitingCommandsTable.class);

        ContentValues values = new ContentValues();
        values.put("MEDIA_ID", newMediaItem.getId());
        values.put("STATE", MediaState.PREPROCESSED.toString());

        RepositoryUnitOfWork data = new RepositoryUnitOfWork();
        data.setUri(uri);
        data.setSelectionArgs(String.valueOf(newMediaItem.getId()));
        data.setContentValues(values);

        // contextWeakRef.get() returns null once the context has been collected.
        RepositoryService.start(contextWeakRef.get(), Params.Repository.ACTION_UPDATE_MEDIA, data);
    }

    private void prepareNextStep() {
        switch (step) {
            case STEP_SCALE_THUMBNAIL:
                step = STEP_RESIZE_THE_VIDEO;
                break;
            case STEP_RESIZE_THE_VIDEO:
                step = STEP_RESET_STATE;
                break;
            case STEP_RESET_STATE:
                step = STEP_ROTATE_THE_VIDEO;
                break;
            case STEP_ROTATE_THE_VIDEO:
                step = STEP_FINAL;
                break;
            default:
                // Reached only if this is called at STEP_FINAL or with a step number outside the
                // known ones.
                throw new IllegalArgumentException("Did you forget to add new step for image processing? #" + step);
        }
    }

    /**
     * Watchdog that fails the run when the library's progress text stops changing.
     */
    private class LibErrorRecgniser implements Runnable {
        private static final int DELAY = 5000; //5 sec
        private String previousMessage = "";

        public void turnOn() {
            // The first check comes one DELAY after the run starts.
            handler.postDelayed(this, DELAY);
        }

        public void turnOff() {
            Log.d("MEDIA", "Resize video: removeCallbacks");
            previousMessage = "";
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            Log.d("MEDIA", "Video recogniser");
            //iterates while the video processing will be finished and check status
            boolean isAppCanNotFinishProcessing = false;
            new TestUtil().trackUpload(previousMessage, currentMessage);
            // Example: "frame=10" seen at one tick and still "frame=10" five seconds later counts
            // as a stall. The first tick cannot trigger because previousMessage starts empty, and
            // a library that sends no progress never triggers it.
            if (previousMessage.equals(currentMessage) && !TextUtils.isEmpty(previousMessage)) {
                isAppCanNotFinishProcessing = true;
            }
            if (isAppCanNotFinishProcessing) {
                Log.d("MEDIA", "isAppCanNotFinishProcessing: " + currentMessage + " ==== " + previousMessage);
                handleErrorCase();
                handler.removeCallbacks(this);
            } else {
                // Progress changed or is still empty, so check again after another DELAY.
                handler.postDelayed(this, DELAY);
            }
            previousMessage = currentMessage;
        }

        private void handleErrorCase() {
            // Resets the library's state before reporting failure through finishWork.
            mediaTransformationInteractor.resetState();
            status = new Status(false);
            finishWork();
        }
    }
}
