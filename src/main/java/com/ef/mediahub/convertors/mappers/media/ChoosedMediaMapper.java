/*
 * Maps a row that carries the base media columns plus a CHOOSE flag into a MediaItem whose
 * picked-up state is set from that flag. The base class fills the common fields first, then this
 * mapper adds the flag.
 */
package com.ef.mediahub.convertors.mappers.media;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.model.mediaitem.MediaItem;

class ChoosedMediaMapper extends MediaMapper {

    protected int choosedIdx = NOT_INITIALIZED;

    public ChoosedMediaMapper() {
    }

    @Override
    public MediaItem createFromCursor(Cursor cursor, Uri uri) {
        MediaItem mediaItem = super.createFromCursor(cursor, uri);
        // Only the stored integer 1 counts as picked up; 0 or any other value gives false.
        mediaItem.setPickedUp(cursor.getInt(choosedIdx) == SQLITE_TRUE_VALUE);
        return mediaItem;
    }

    @Override
    public void initializeIndexes(Cursor cursor) {
        // This checks the same idIdx guard the base uses, so the CHOOSE lookup also runs only once
        // per mapper instance.
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        super.initializeIndexes(cursor);
        choosedIdx = cursor.getColumnIndex("CHOOSE");
    }
}
