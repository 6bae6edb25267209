/*
 * Maps rows into TagItems using the same GROUP_ID, GROUP_CODE and GROUP_NAME columns as the group
 * mapper.
 */
package com.ef.mediahub.convertors.mappers.tagitem;

import android.database.Cursor;

public class LetsTalDataMapper extends TagDataMapper {
    @Override public void initializeIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }
        idIdx = cursor.getColumnIndex("GROUP_ID");
        tagIdx = cursor.getColumnIndex("GROUP_CODE");
        nameIdx = cursor.getColumnIndex("GROUP_NAME");
    }
}
