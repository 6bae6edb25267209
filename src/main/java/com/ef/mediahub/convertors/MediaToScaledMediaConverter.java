/*
 * Turns a media item into a scaled copy by calling a new MediaService on each call. It picks the
 * final variant, or else the temporary one, which is a thumbnail or not according to the flag.
 */
package com.ef.mediahub.convertors;

import android.content.Context;

import com.ef.mediahub.domain.MediaService;
import com.ef.mediahub.model.mediaitem.MediaItem;

import java.lang.ref.WeakReference;

/**
 * Scale media item according to target scaling settings
 */
public class MediaToScaledMediaConverter implements IConverter<MediaItem, MediaItem> {
    /**
     * Held weakly so the converter does not keep the Context alive; once it has been collected,
     * get() yields null and that null is passed on to MediaService.
     */
    private final WeakReference<Context> contextWeakRef;
    private final boolean isThumbnail;
    private final boolean isFinal;

    public MediaToScaledMediaConverter(final Context context, final boolean isThumbnail) {
        this(context, isThumbnail, false);
    }

    public MediaToScaledMediaConverter(final Context context, final boolean isThumbnail,
                                       final boolean isFinal) {
        this.contextWeakRef = new WeakReference<>(context);
        this.isThumbnail = isThumbnail;
        this.isFinal = isFinal;
    }

    @Override
    public MediaItem convert(MediaItem mediaItem) {
        if (mediaItem == null) {
            return new MediaItem();
        }

        final MediaService mediaService = new MediaService();

        if (isFinal) {
            return mediaService.getFinalMediaItem(contextWeakRef.get(), mediaItem);
        }

        return mediaService.getTempMediaItem(contextWeakRef.get(), mediaItem, isThumbnail);
    }
}
