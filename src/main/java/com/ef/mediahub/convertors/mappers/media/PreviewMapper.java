/*
 * Maps preview-table rows, which keep the chosen media's ID and content in their own columns, into
 * MediaItems with picked-up and UI-selected flags.
 */
package com.ef.mediahub.convertors.mappers.media;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.model.mediaitem.MediaItem;

class PreviewMapper extends SelectableMediaMapper {

    @Override public MediaItem createFromCursor(Cursor cursor, Uri uri) {
        return super.createFromCursor(cursor, uri);
    }

    @Override public void initializeIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        // Super runs first and sets every index. The three lines below then overwrite the ID,
        // content and thumbnail positions. Because MediaMapper's lookups throw on missing columns,
        // the cursor must still contain ID_MEDIA, THUMBNAIL, CONTENT, MIME_TYPE and SIZE.
        super.initializeIndexes(cursor);
        idIdx = cursor.getColumnIndex("ID_MEDIA_CHOSE");
        contentIdx = cursor.getColumnIndex("CHOSEN_CONTENT");
        thumbnailIdx = cursor.getColumnIndex("THUMBNAIL");
    }
}
