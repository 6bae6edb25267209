/*
 * Maps contact rows into TagItems. The English name is stored as the tag code, and the rows also
 * carry a selected flag and an avatar. The base class builds the item, and this class adds the two
 * extra fields.
 */
package com.ef.mediahub.convertors.mappers.tagitem;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.model.TagItem;

import java.util.List;

public class StudentDataMapper extends TagDataMapper {

    /**
     * Both positions are resolved with the base indexes, on the first row only.
     */
    protected int selectedIdx = NOT_INITIALIZED;
    protected int avatarIdx = NOT_INITIALIZED;

    public StudentDataMapper() {
    }

    @Override public TagItem createFromCursor(Cursor cursor, Uri uri) {
        TagItem tagItem = super.createFromCursor(cursor, uri);
        // Only the value 1 in SELECTED marks the student as selected.
        tagItem.setSelected(cursor.getInt(selectedIdx) == SQLITE_TRUE_VALUE);
        tagItem.setAvatar(cursor.getString(avatarIdx));
        return tagItem;
    }

    @Override public List<TagItem> createListFromCursor(Cursor cursor, Uri uri) {
        return super.createListFromCursor(cursor, uri);
    }

    @Override public void initializeIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        // No name column is looked up, so nameIdx stays -1 and the base sets an empty tag name.
        idIdx = cursor.getColumnIndex("CONTACT_ID");
        tagIdx = cursor.getColumnIndex("ENGLISH_NAME");
        selectedIdx = cursor.getColumnIndex("SELECTED");
        avatarIdx = cursor.getColumnIndex("AVATAR");
    }
}
