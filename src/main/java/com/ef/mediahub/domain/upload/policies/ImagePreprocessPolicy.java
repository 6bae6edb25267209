/*
 * Prepares an image for upload as a small callback-driven state machine. Once the media library
 * reports ready, it builds a scaled media item and copies the thumbnail into it at a bounded size,
 * then scales the content image, then marks the row preprocessed and hands a new UploadMedia to
 * the listener. The step field picks what each onFinish call does and is advanced before that work
 * starts, so each completion moves the run one stage on. The callbacks set the shared status
 * field, which finishWork reads.
 */
package com.ef.mediahub.domain.upload.policies;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import com.ef.mediahub.R;
import com.ef.mediahub.convertors.ContentToFileParamsConvertor;
import com.ef.mediahub.convertors.ImageToDesiredParamsConverter;
import com.ef.mediahub.convertors.MediaToScaledMediaConverter;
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
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.RepositoryService;

import java.lang.ref.WeakReference;

public class ImagePreprocessPolicy
        implements PreprocessPolicy, MediaTransformationInteractor.Callback, ICallbacks, AppResultReceiver.CommandListener {

    /**
     * Stages in run order: prepareNextStep moves 0 to 1 and 1 to 2, and finishWork returns to 0.
     */
    private static final int STEP_SCALE_THUMBNAIL = 0;
    private static final int STEP_SCALE_IMAGE = 1;
    private static final int STEP_FINAL = 2;

    /**
     * Held weakly, so get() returns null once the context has been collected; that value is passed
     * on to the converters and RepositoryService.
     */
    private final WeakReference<Context> contextRef;
    private final MediaTransformationInteractor mediaTransformationInteractor;

    private final int watermarkImg = R.drawable.ic_watermark;

    /**
     * Read once from integer resources: the first pair bounds the thumbnail, the second the
     * content image.
     */
    private final int thumbnailWidth;
    private final int thumbnailHeight;
    private final int imageWidth;
    private final int imageHeight;

    private final Callbacks listener;
    private final AppResultReceiver resultReceiver;

    /**
     * Set in scaleThumbnail; finishWork and updateMediaItemStatus read its id and convert it into
     * the item handed to the listener.
     */
    private MediaItem newMediaItem;

    /**
     * Null until a callback or stage sets it; process returns it as it stands when init returns,
     * so later results reach the caller only through the listener.
     */
    private Status status;
    private int step = STEP_SCALE_THUMBNAIL;

    private UploadMedia uploadMedia;

    public ImagePreprocessPolicy(Context context, Callbacks listener) {
        this.listener = listener;

        contextRef = new WeakReference<>(context);
        resultReceiver = new AppResultReceiver(new Handler(), this);
        // This policy is passed twice: as the Callback for library readiness and as ICallbacks for
        // the start, progress, success, failure and finish of each transformation.
        mediaTransformationInteractor = new MediaTransformationInteractor(context, this, this);

        //init configuration
        final Resources resources = context.getResources();
        thumbnailWidth = resources.getInteger(R.integer.thumbnail_max_width);
        thumbnailHeight = resources.getInteger(R.integer.thumbnail_max_height);

        imageWidth = resources.getInteger(R.integer.image_max_width);
        imageHeight = resources.getInteger(R.integer.image_max_height);
    }

    @Override
    public Status process(Context context, UploadMedia uploadMedia) {
        // Stored before init because the stage methods reached through later callbacks read the
        // item from this field.
        this.uploadMedia = uploadMedia;

        mediaTransformationInteractor.init(context);
        return status;
    }

    @Override
    public void cancel() {
        mediaTransformationInteractor.onDestroy(null);
    }

    @Override
    public void onMediaLibPrepared() {
        // Step is still STEP_SCALE_THUMBNAIL here, so readiness starts the thumbnail stage.
        onFinish();
    }

    @Override
    public void onMediaLibUnavailable() {
        status = new Status(false);
    }

    @Override
    public void onSuccess(String message) {
        com.ef.mediahub.Log.d("Mediahub", "ImageProcessor:onSuccess: " + message);
        status = new Status(true);
    }

    @Override
    public void onProgress(String message) {
        com.ef.mediahub.Log.d("Mediahub", "ImageProcessor:onProgress: "  + message);
    }

    @Override
    public void onFailure(String error) {
        com.ef.mediahub.Log.d("Mediahub", "ImageProcessor:onFailure: " + error);
        status = new Status(false);
    }

    @Override
    public void onStart() {
        com.ef.mediahub.Log.d("Mediahub", "ImageProcessor:onStart");
    }

    @Override
    public void onFinish() {
        com.ef.mediahub.Log.d("Mediahub", "ImageProcessor:onPreprocessFinish on step: " + step);

        com.ef.mediahub.Log.d("MEDIA", "Next step: " + step);

        // Example run: at 0 step becomes 1, status is set true and the thumbnail is scaled; the
        // next finish moves 1 to 2 and scales the image; the third, at 2, calls finishWork.
        switch (step) {
            case STEP_SCALE_THUMBNAIL:
                prepareNextStep();
                // Reset at the start of each run so a failure left by an earlier run does not end
                // this one as failed.
                status = new Status(true);
                scaleThumbnail();
                break;

            case STEP_SCALE_IMAGE:
                prepareNextStep();
                scaleImage();
                break;

            case STEP_FINAL:
                finishWork();
        }
    }

    @Override
    public void onCommandSuccess(Bundle extras) {
        com.ef.mediahub.Log.d("Mediahub", "Image pre-process, network command success");
        // A successful network command counts as a finished stage and advances the same step
        // sequence as onFinish.
        onFinish();
    }

    @Override
    public void onCommandFailed(Bundle extras) {
        com.ef.mediahub.Log.d("Mediahub", "Image pre-process, network command failed");
        status = new Status(false);
        // Ends the run at once, at any stage; the listener is still told through
        // onPreprocessFinish, now carrying a failed status.
        finishWork();
    }

    @Override
    public void onCommandProgress(Bundle extras) {}

    /**
     * Fits the thumbnail within the configured maximums, builds the scaled item and copies the
     * thumbnail into it. Any exception ends the preprocessing with a failure status.
     */
    private void scaleThumbnail() {
        Pair<Integer, Integer> thumbnailDesiredParams;

        try {
            thumbnailDesiredParams = new ImageToDesiredParamsConverter(thumbnailWidth, thumbnailHeight)
                    .convert(uploadMedia.getMediaItem().getThumbnailUri());

            ThumbnailToFileParamsConvertor thumbnailToFileParamsConvertor = new ThumbnailToFileParamsConvertor();
            // Built before the copy so the destination file parameters can be taken from the new
            // item.
            newMediaItem = new MediaToScaledMediaConverter(contextRef.get(), true).convert(uploadMedia.getMediaItem());

            CopyFileParams copyFileParams = new CopyFileParams();
            copyFileParams.setFrom(thumbnailToFileParamsConvertor.convert(uploadMedia.getMediaItem()));
            copyFileParams.setTo(thumbnailToFileParamsConvertor.convert(newMediaItem));

            // The next stage starts only when onFinish or onCommandSuccess is called again.
            mediaTransformationInteractor.createThumbnail(copyFileParams, thumbnailDesiredParams);
        } catch (Exception e) {
            com.ef.mediahub.Log.e("Mediahub", "Seems something goes wrong with SD card", e);
            status = new Status(false);
            finishWork();
        }
    }

    private void scaleImage() {
        Pair<Integer, Integer> scalingImageParams;

        try {
            scalingImageParams = new ImageToDesiredParamsConverter(imageWidth, imageHeight)
                    .convert(uploadMedia.getMediaItem().getContentUri());

            ContentToFileParamsConvertor contentToFileParamsConvertor = new ContentToFileParamsConvertor();
            CopyFileParams mediaFileInfo = new CopyFileParams();
            mediaFileInfo.setFrom(contentToFileParamsConvertor.convert(uploadMedia.getMediaItem()));
            mediaFileInfo.setTo(contentToFileParamsConvertor.convert(uploadMedia.getMediaItem()));

            mediaTransformationInteractor.scaleImage(mediaFileInfo, scalingImageParams);

        } catch (SDCardIsNotAvailableException e) {
            com.ef.mediahub.Log.e("Mediahub", "Seems something goes wrong with SD card", e);
        }
    }

    private void finishWork() {
        // Reset first so the same instance can start a fresh run from the thumbnail stage.
        step = STEP_SCALE_THUMBNAIL;

        // Only a successful run marks the row PREPROCESSED; the update reads newMediaItem's id.
        if (status.isSuccess()) {
            updateMediaItemStatus();
        }

        if (listener != null) {
            // The new UploadMedia pairs the scaled item with the original item's students.
            UploadMedia newUploadMedia = new MediaToUploadMediaConverter(uploadMedia.getStudents()).convert(newMediaItem);
            listener.onPreprocessFinish(status, newUploadMedia);
        }
    }

    //update local database
    private void updateMediaItemStatus() {
        Uri uri = Contract.contentUriNoNotify(Contract.AwaitingCommandsTable.class);
        ContentValues values = new ContentValues();
        values.put("MEDIA_ID", newMediaItem.getId());
        values.put("STATE", MediaState.PREPROCESSED.toString());

        // The id string is the only selection argument, and the update goes to RepositoryService
        // as ACTION_UPDATE_MEDIA.
        RepositoryUnitOfWork work = new RepositoryUnitOfWork();
        work.setUri(uri);
        work.setSelectionArgs(String.valueOf(newMediaItem.getId()));
        work.setContentValues(values);

        RepositoryService.start(contextRef.get(), Params.Repository.ACTION_UPDATE_MEDIA, work);
    }

    /**
     * Only two moves exist; at STEP_FINAL this would throw, which onFinish avoids by calling
     * finishWork there instead.
     */
    private void prepareNextStep() {
        switch (step) {
            case STEP_SCALE_THUMBNAIL:
                step = STEP_SCALE_IMAGE;
                break;

            case STEP_SCALE_IMAGE:
                step = STEP_FINAL;
                break;

            default:
                throw new IllegalArgumentException("Did you forget to add new step for image processing? #" + step);
        }
    }
}
