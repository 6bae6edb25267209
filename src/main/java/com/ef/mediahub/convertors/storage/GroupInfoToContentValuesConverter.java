/*
 * Maps one GroupInfo onto a ContentValues row under the GROUP_ID, GROUP_CODE and GROUP_NAME keys.
 * The list overload turns a list into an array holding one such row per element, in list order.
 */
package com.ef.mediahub.convertors.storage;

import android.content.ContentValues;

import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.GroupInfo;

import java.util.List;

public class GroupInfoToContentValuesConverter implements IConverter<GroupInfo, ContentValues> {
    @Override
    public ContentValues convert(GroupInfo source) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("GROUP_ID", source.getGroupId());
        contentValues.put("GROUP_CODE", source.getGroupCode());
        contentValues.put("GROUP_NAME", source.getGroupName());
        return contentValues;
    }

    public ContentValues[] convert(List<GroupInfo> list) {
        // A null list gives an empty array instead of null, so callers can loop over the result
        // without a check.
        if (list == null) {
            return new ContentValues[0];
        }

        ContentValues[] contentValueses = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            contentValueses[i] = convert(list.get(i));
        }

        return contentValueses;
    }
}
