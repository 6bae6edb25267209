/*
 * Shared row mapping for device media read from MediaStore. A subclass supplies the column
 * positions, and this class reads them into a MediaItem that also carries the date taken. The list
 * method relies on the cursor's current position and does not rewind it.
 */
package com.ef.mediahub.convertors.mappers.media;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.convertors.mappers.DataMapper;
import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaStoreMapper implements DataMapper<MediaItem> {

    /**
     * Positions are set by the subclass's initializeIndexes, and -1 means not resolved yet.
     */
    protected int idIdx = NOT_INITIALIZED;
    protected int contentIdx = NOT_INITIALIZED;
    protected int thumbnailIdx = NOT_INITIALIZED;
    protected int sizeIdx = NOT_INITIALIZED;
    protected int typeIdx = NOT_INITIALIZED;
    protected int dateTakenIdx = NOT_INITIALIZED;

    protected static final int NOT_INITIALIZED = -1;

    protected MediaStoreMapper() {
    }

    @Override public MediaItem createFromCursor(Cursor cursor, Uri uri) {
        initializeIndexes(cursor);
        MediaItem mediaItem = new MediaItem();
        mediaItem.setId(cursor.getInt(idIdx));
        mediaItem.setContentUri(cursor.getString(contentIdx));
        mediaItem.setThumbnailUri(cursor.getString(thumbnailIdx));
        mediaItem.setSize(cursor.getLong(sizeIdx));
        mediaItem.setMimeType(cursor.getString(typeIdx));
        // Date taken is read as a long, in whatever unit the MediaStore column holds.
        mediaItem.setDateTaken(cursor.getLong(dateTakenIdx));

        return mediaItem;
    }

    @Override public List<MediaItem> createListFromCursor(Cursor cursor, Uri uri) {
        List<MediaItem> mediaItems = new ArrayList<>();
        // Iteration starts after the current position. A fresh cursor at position -1 yields every
        // row, but a cursor that has already been moved yields only the rows after it. The cursor
        // must not be null.
        while (cursor.moveToNext()) {
            MediaItem mediaItem = createFromCursor(cursor, uri);
            mediaItems.add(mediaItem);
        }
        return mediaItems;
    }

    /**
     * An implementation must set all six indexes and return early once idIdx is set, because it is
     * called for every row.
     */
    public abstract void initializeIndexes(Cursor cursor);
}
