/*
 * Maps group rows into TagItems, reading the ID, code and name from the GROUP_ columns.
 */
package com.ef.mediahub.convertors.mappers.tagitem;

import android.database.Cursor;

public class GroupDataMapper extends TagDataMapper {
    @Override public void initializeIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        idIdx = cursor.getColumnIndex("GROUP_ID");
        tagIdx = cursor.getColumnIndex("GROUP_CODE");
        nameIdx = cursor.getColumnIndex("GROUP_NAME");
    }
}
