/*
 * Drives image thumbnail creation and reports progress through two listeners. ICallbacks receives
 * onFinish from init and scaleImage, and Callback receives onMediaLibPrepared after
 * createThumbnail saves its bitmap. init stores the Context used for saving, so it must be called
 * before createThumbnail.
 */
package com.ef.mediahub.interactors;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.ef.mediahub.exceptions.SDCardIsNotAvailableException;
import com.ef.mediahub.mediatransform.entities.ICallbacks;
import com.ef.mediahub.model.CopyFileParams;
import com.ef.mediahub.model.Status;
import com.ef.mediahub.utils.ImageThumbnailUtil;

/**
 * Media preprocessing interactor
 */
public class MediaTransformationInteractor {

    private final ICallbacks callbacks;
    private final Callback callback;
    private Context context;

    /**
     * The con argument is not stored; the context field stays null until init sets it.
     */
    public MediaTransformationInteractor(final Context con, final ICallbacks callbacks, final Callback callback) {
        this.callback = callback;
        this.callbacks = callbacks;
    }

    public Status init(Context context) {
        this.context = context;
        callbacks.onFinish();
        // Always reports success, after notifying onFinish.
        return new Status(true);
    }

    public void scaleImage(final CopyFileParams copyFileParams, final Pair<Integer, Integer> options) throws SDCardIsNotAvailableException {
        callbacks.onFinish();
    }

    public void createThumbnail(final CopyFileParams copyFileParams, final Pair<Integer, Integer> options) {
        final ImageThumbnailUtil imageThumbnailUtil = new ImageThumbnailUtil();
        // Builds a thumbnail from the source file's path and writes it to the destination file,
        // then signals the Callback.
        final Bitmap thumb = imageThumbnailUtil.createThumbnail(copyFileParams.getFrom().getFile().getPath());
        imageThumbnailUtil.saveThumbnail(context, thumb, copyFileParams.getTo().getFile());
        callback.onMediaLibPrepared();
    }

    public void onDestroy(Context context) {
    }

    public void resetState() {
    }

    public interface Callback {
        void onMediaLibUnavailable();
        void onMediaLibPrepared();
    }
}
