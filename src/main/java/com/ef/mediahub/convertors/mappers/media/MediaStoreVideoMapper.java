/*
 * Resolves column positions for video rows from the platform MediaStore. The file path column is
 * used for both the content URI and the thumbnail URI.
 */
package com.ef.mediahub.convertors.mappers.media;

import android.database.Cursor;
import android.provider.MediaStore;

public class MediaStoreVideoMapper extends MediaStoreMapper {

    @Override public void initializeIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        // A missing column gives -1 here rather than an exception.
        idIdx = cursor.getColumnIndex(MediaStore.Video.Media._ID);
        contentIdx = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        thumbnailIdx = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        sizeIdx = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
        typeIdx = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
        dateTakenIdx = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
    }
}
