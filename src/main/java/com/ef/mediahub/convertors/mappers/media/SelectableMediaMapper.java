/*
 * Adds a UI-selected flag to the picked-up mapping, reading both flags as SQLite integers where 1
 * means true.
 */
package com.ef.mediahub.convertors.mappers.media;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.model.mediaitem.MediaItem;

class SelectableMediaMapper extends ChoosedMediaMapper {

    /**
     * Position of the UI_SELECTED column. It stays -1 until the first row is mapped.
     */
    private int selectedIdx = NOT_INITIALIZED;

    public SelectableMediaMapper() {
    }

    @Override public MediaItem createFromCursor(Cursor cursor, Uri uri) {
        MediaItem mediaItem = super.createFromCursor(cursor, uri);
        mediaItem.setPickedUp(cursor.getInt(choosedIdx) == SQLITE_TRUE_VALUE);
        // UI_SELECTED set to 1 marks the item as selected, and any other value clears it.
        mediaItem.setSelectedImage(cursor.getInt(selectedIdx) == SQLITE_TRUE_VALUE);
        return mediaItem;
    }

    @Override public void initializeIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        // The guard above passes on the first call only, so the whole parent chain resolves its
        // columns exactly once.
        super.initializeIndexes(cursor);
        choosedIdx = cursor.getColumnIndex("CHOOSE");
        selectedIdx = cursor.getColumnIndex("UI_SELECTED");
    }
}
