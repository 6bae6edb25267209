/*
 * Carries a media item together with its metadata as one mutable value, with a plain getter and
 * setter for each field.
 */
package com.ef.mediahub.domain.upload.policies;

import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.mediaitem.MediaItem;

public class ArgumentsBundle {
    private MediaItem mediaItem;
    private MediaItemMetadata mediaItemMetadata;

    /**
     * Stores both references as given, with no null checks.
     */
    public ArgumentsBundle(MediaItem mediaItem, MediaItemMetadata mediaItemMetadata) {
        this.mediaItem = mediaItem;
        this.mediaItemMetadata = mediaItemMetadata;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public MediaItemMetadata getMediaItemMetadata() {
        return mediaItemMetadata;
    }

    public void setMediaItemMetadata(MediaItemMetadata mediaItemMetadata) {
        this.mediaItemMetadata = mediaItemMetadata;
    }
}
