/*
 * Adapts a Cursor and its Uri into MediaItem objects by position for a photo picker.
 */
package com.ef.mediahub.ui.datasource;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.model.mediaitem.MediaItem;

public class PhotoPickerDatasource implements DataSource<MediaItem, Cursor> {

    private Cursor cursor;

    private Uri uri;

    @Override
    public int getCount() {
        // A null cursor counts as empty, so a list can be drawn before update is called.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public void update(Cursor cursor, Uri uri) {
        this.cursor = cursor;
        this.uri = uri;
    }

    @Override
    public MediaItem getForPosition(int position) {
        // Assumes update supplied a non-null cursor and that position is below getCount.
        cursor.moveToPosition(position);
        return MediaItem.createFromCursor(cursor, uri);
    }
}
