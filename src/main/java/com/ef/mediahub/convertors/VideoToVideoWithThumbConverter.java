/*
 * Gives video items a thumbnail path, taking it first from the supplied map, then from the path
 * VideoThumbnailUtil finds by item id, and otherwise creating, saving and using a new thumbnail.
 * The input list is changed in place, and the returned list holds only the items whose thumbnail
 * was created in this call.
 */
package com.ef.mediahub.convertors;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.utils.VideoThumbnailUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Adds thumbnail to video item
 */
public class VideoToVideoWithThumbConverter implements IConverter<List<MediaItem>, List<MediaItem>> {
    private final Context context;
    /**
     * Keyed by content URI, with the thumbnail path as value.
     */
    private final HashMap<String, String> thumbnails;

    public VideoToVideoWithThumbConverter(final Context context,
                                          final HashMap<String, String> thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    @Override
    public List<MediaItem> convert(List<MediaItem> mediaItems) {
        final List<MediaItem> validVideos = new ArrayList<>();

        for (Iterator<MediaItem> iterator = mediaItems.iterator(); iterator.hasNext(); ) {
            final MediaItem mediaItem = iterator.next();
            final String srcPath = mediaItem.getContentUri();

            if (thumbnails.containsKey(srcPath)) {
                mediaItem.setThumbnailUri(thumbnails.get(srcPath));
                continue;
            }

            final VideoThumbnailUtil videoThumbnailUtil = new VideoThumbnailUtil();
            String thumbPath = videoThumbnailUtil.getThumbnailPath(
                    context, String.valueOf(mediaItem.getId())
            );

            // Set before the emptiness check, so an item with an existing thumbnail keeps it and
            // does not go into the result.
            mediaItem.setThumbnailUri(thumbPath);

            if (TextUtils.isEmpty(thumbPath)) {
                final Bitmap bitmap = videoThumbnailUtil.createThumbnail(mediaItem.getContentUri());

                if(bitmap == null) {
                    // Removing through the iterator drops the item from the caller's list without
                    // a ConcurrentModificationException.
                    iterator.remove();
                    continue;
                }

                thumbPath = videoThumbnailUtil.saveThumbnail(
                        context, bitmap, String.valueOf(mediaItem.getId())
                );

                mediaItem.setThumbnailUri(thumbPath);
                validVideos.add(mediaItem);
            }
        }

        return validVideos;
    }
}
