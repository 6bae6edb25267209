/*
 * Turns LifeClub objects into ContentValues rows with the four LIFE_CLUB_ keys. The list overload
 * passes each element to the single-object convert and keeps list order.
 */
package com.ef.mediahub.convertors.storage;

import android.content.ContentValues;

import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.LifeClub;

import java.util.List;

public class LifeClubToContentValuesConverter implements IConverter<LifeClub, ContentValues> {
    @Override
    public ContentValues convert(LifeClub lifeClub) {
        // A null LifeClub gives an empty ContentValues instead of throwing, so a null element in a
        // list becomes an empty row at the same index.
        if (lifeClub == null) {
            return new ContentValues();
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("LIFE_CLUB_ID", lifeClub.getLifeClubId());
        contentValues.put("LIFE_CLUB_TOPIC_ID", lifeClub.getLifeClubTopicId());
        contentValues.put("LIFE_CLUB_CODE", lifeClub.getLifeClubCode());
        contentValues.put("LIFE_CLUB_NAME", lifeClub.getLifeClubName());
        return contentValues;
    }

    public ContentValues[] convert(List<LifeClub> list) {
        // A null list gives a zero-length array.
        if (list == null) {
            return new ContentValues[0];
        }

        ContentValues[] contentValues = new ContentValues[list.size()];
        for (int i = 0; i < contentValues.length; i++) {
            LifeClub lifeClub = list.get(i);
            contentValues[i] = convert(lifeClub);
        }
        return contentValues;
    }
}
