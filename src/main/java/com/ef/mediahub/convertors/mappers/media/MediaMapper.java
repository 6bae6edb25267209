/*
 * Turns rows of the app's media tables into MediaItem objects. Column positions are looked up
 * once, on the first row, and then reused for every later row and cursor. createListFromCursor
 * walks the rows and calls the overridable createFromCursor for each one, so subclasses extend
 * both the per-row mapping and the index lookup.
 */
package com.ef.mediahub.convertors.mappers.media;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.convertors.mappers.DataMapper;
import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class MediaMapper implements DataMapper<MediaItem> {

    /**
     * Cached column positions. They stay -1 until initializeIndexes runs against a cursor.
     */
    protected int idIdx = NOT_INITIALIZED;
    protected int thumbnailIdx = NOT_INITIALIZED;
    protected int contentIdx = NOT_INITIALIZED;
    protected int mimeIdx = NOT_INITIALIZED;
    protected int sizeIdx = NOT_INITIALIZED;

    protected static final int NOT_INITIALIZED = -1;
    /**
     * Booleans are stored as SQLite integers, so only the value 1 reads as true.
     */
    protected static final int SQLITE_TRUE_VALUE = 1;


    public MediaMapper() {
    }

    @Override
    public MediaItem createFromCursor(Cursor cursor, Uri uri) {
        // Indexes must be resolved before any getX call, because a getX call with index -1 does
        // not read a real column.
        initializeIndexes(cursor);
        MediaItem mediaItem = new MediaItem();
        mediaItem.setId(cursor.getInt(idIdx));
        mediaItem.setThumbnailUri(cursor.getString(thumbnailIdx));
        mediaItem.setContentUri(cursor.getString(contentIdx));
        mediaItem.setMimeType(cursor.getString(mimeIdx));
        mediaItem.setSize(cursor.getLong(sizeIdx));
        return mediaItem;
    }

    @Override
    public List<MediaItem> createListFromCursor(Cursor cursor, Uri uri) {
        List<MediaItem> mediaItems = new ArrayList<>();
        // A null or empty cursor gives an empty list. moveToFirst rewinds the cursor, so every row
        // is read no matter where it was positioned before.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Virtual dispatch means subclass fields, such as the picked-up flag, are filled
                // for every row.
                MediaItem mediaItem = createFromCursor(cursor, uri);
                mediaItems.add(mediaItem);
            }
            while (cursor.moveToNext());
        }
        return mediaItems;
    }

    public void initializeIndexes(Cursor cursor) {
        // idIdx is the only guard; subclasses check this same field before they look up their
        // extra columns.
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        // Each of these columns is required: getColumnIndexOrThrow throws IllegalArgumentException
        // when the cursor lacks one.
        idIdx = cursor.getColumnIndexOrThrow("ID_MEDIA");
        thumbnailIdx = cursor.getColumnIndexOrThrow("THUMBNAIL");
        contentIdx = cursor.getColumnIndexOrThrow("CONTENT");
        mimeIdx = cursor.getColumnIndexOrThrow("MIME_TYPE");
        sizeIdx = cursor.getColumnIndexOrThrow("SIZE");
    }

}
