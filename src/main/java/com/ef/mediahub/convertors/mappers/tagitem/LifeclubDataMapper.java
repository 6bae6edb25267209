/*
 * Maps life-club rows into TagItems, reading the ID, code and name from the LIFE_CLUB_ columns.
 */
package com.ef.mediahub.convertors.mappers.tagitem;

import android.database.Cursor;

public class LifeclubDataMapper extends TagDataMapper {
    @Override public void initializeIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        idIdx = cursor.getColumnIndex("LIFE_CLUB_ID");
        tagIdx = cursor.getColumnIndex("LIFE_CLUB_CODE");
        nameIdx = cursor.getColumnIndex("LIFE_CLUB_NAME");
    }
}
