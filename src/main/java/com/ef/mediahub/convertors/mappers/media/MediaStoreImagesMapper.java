/*
 * Resolves column positions for image rows from the platform MediaStore. The file path column
 * feeds both the content URI and the thumbnail URI.
 */
package com.ef.mediahub.convertors.mappers.media;

import android.database.Cursor;
import android.provider.MediaStore;

public class MediaStoreImagesMapper extends MediaStoreMapper {

    @Override public void initializeIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        // getColumnIndex returns -1 for a missing column, and no exception is raised at this
        // point.
        idIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        contentIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        thumbnailIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        sizeIdx = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
        typeIdx = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
        dateTakenIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
    }
}
