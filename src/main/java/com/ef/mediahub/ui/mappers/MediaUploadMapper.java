/*
 * Turns rows of a cursor that has four text columns into MediaUpload objects. Column indices are
 * looked up by name once per mapper instance and reused for every later row and cursor.
 */
package com.ef.mediahub.ui.mappers;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.convertors.mappers.DataMapper;
import com.ef.mediahub.model.MediaUpload;

import java.util.ArrayList;
import java.util.List;

public class MediaUploadMapper implements DataMapper<MediaUpload> {

    /**
     * Index value that means the columns have not been looked up yet.
     */
    private static final int NOT_INIT = -1;
    private int mediaOriginIdIdx = NOT_INIT;
    private int mediaIdIdx = NOT_INIT;
    private int amazonIdIdx = NOT_INIT;
    private int amazonThumbIdx = NOT_INIT;

    public MediaUploadMapper() {}

    @Override
    public MediaUpload createFromCursor(Cursor c, Uri contentUri) {
        init(c);
        MediaUpload mediaUpload = new MediaUpload();
        // Reads the cursor's current row. The caller must have it positioned on a valid row.
        mediaUpload.setMediaOriginId(c.getString(mediaOriginIdIdx));
        mediaUpload.setMediaId(c.getString(mediaIdIdx));
        mediaUpload.setAmazonId(c.getString(amazonIdIdx));
        mediaUpload.setThumbnailAmazonId(c.getString(amazonThumbIdx));
        return mediaUpload;
    }

    @Override
    public List<MediaUpload> createListFromCursor(Cursor c, Uri contentUri) {
        final List<MediaUpload> list = new ArrayList<>();
        init(c);
        // Reading starts at the row after the current position, so a new cursor, which sits before
        // its first row, gives all its rows. An empty cursor gives an empty list.
        while(c.moveToNext()) {
            list.add(createFromCursor(c, contentUri));
        }
        return list;
    }

    public void init(Cursor cursor) {
        // All four indices are set together, so checking one is enough. A null cursor leaves them
        // unset. getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
        if (mediaIdIdx == NOT_INIT && cursor != null) {
            mediaOriginIdIdx = cursor.getColumnIndexOrThrow("MEDIA_ORIGIN_ID");
            mediaIdIdx = cursor.getColumnIndexOrThrow("MEDIA_ID");
            amazonIdIdx = cursor.getColumnIndexOrThrow("AMAZON_ID");
            amazonThumbIdx = cursor.getColumnIndexOrThrow("THUMB_AMAZON_ID");
        }
    }
}
