/*
 * Turns tag-like rows into TagItems with an ID, a code and an optional name. Subclasses override
 * initializeIndexes to point at their own columns. createListFromCursor walks every row and calls
 * createFromCursor, which resolves the indexes once and then reads each field.
 */
package com.ef.mediahub.convertors.mappers.tagitem;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.convertors.mappers.DataMapper;
import com.ef.mediahub.model.TagItem;

import java.util.ArrayList;
import java.util.List;

public class TagDataMapper implements DataMapper<TagItem> {
    /**
     * Cached column positions, where -1 means not resolved. A subclass that never sets nameIdx
     * gets empty names.
     */
    protected int idIdx = NOT_INITIALIZED;
    protected int tagIdx = NOT_INITIALIZED;
    protected int nameIdx = NOT_INITIALIZED;

    protected static final int NOT_INITIALIZED = -1;

    @Override
    public TagItem createFromCursor(Cursor cursor, Uri uri) {
        initializeIndexes(cursor);
        TagItem tagItem = new TagItem();
        tagItem.setId(cursor.getInt(idIdx));
        tagItem.setTagCode(cursor.getString(tagIdx));
        // When no name column was resolved, the name becomes "" instead of being read from the
        // cursor.
        tagItem.setTagName(nameIdx == NOT_INITIALIZED ? "" : cursor.getString(nameIdx));
        return tagItem;
    }

    @Override
    public List<TagItem> createListFromCursor(Cursor cursor, Uri uri) {
        // A null cursor yields an empty list.
        if (cursor == null) {
            return new ArrayList<>();
        }
        // The list is presized to the row count. moveToFirst then rewinds the cursor, so all rows
        // are read.
        List<TagItem> items = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                TagItem tagItem = createFromCursor(cursor, uri);
                items.add(tagItem);
            } while (cursor.moveToNext());
        }
        return items;
    }

    public void initializeIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        // The default columns are "_id" and "TAG", and nameIdx is left at -1, so base tags always
        // have an empty name.
        idIdx = cursor.getColumnIndex("_id");
        tagIdx = cursor.getColumnIndex("TAG");
    }
}
