package com.ef.mediahub.convertors.mappers.tagitem;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.model.TagItem;

import java.util.List;

public class StudentDataMapper extends TagDataMapper {

    /**
     * SQLite stores booleans as integers. Only 1 means selected.
     */
    protected final int sqliteTrue = 1;

    protected int selectedIdx = -1;
    protected int avatarIdx = -1;

    public StudentDataMapper() {
    }

    @Override public TagItem createFromCursor(Cursor cursor, Uri uri) {
        // The base call resolves indexes first, so selectedIdx and avatarIdx are set before they
        // are read.
        TagItem tagItem = super.createFromCursor(cursor, uri);
        tagItem.setSelected(cursor.getInt(selectedIdx) == sqliteTrue);
        tagItem.setAvatar(cursor.getString(avatarIdx));
        return tagItem;
    }

    @Override public List<TagItem> createListFromCursor(Cursor cursor, Uri uri) {
        return super.createListFromCursor(cursor, uri);
    }

    /**
     * nameIdx is never set here, so the base leaves the tag name empty.
     */
    @Override public void initializeIndexes(Cursor cursor) {
        if (idIdx != -1) {
            return;
        }
        idIdx = cursor.getColumnIndex("CONTACT_ID");
        tagIdx = cursor.getColumnIndex("ENGLISH_NAME");
        selectedIdx = cursor.getColumnIndex("SELECTED");
        avatarIdx = cursor.getColumnIndex("AVATAR");
    }
}
