/*
 * Builds the ContentValues row for a UserInfo: the user id goes under "_id", next to the token,
 * the token expiry stamp, the login name, the email and a JSON form of the whole object.
 */
package com.ef.mediahub.convertors.storage;

import android.content.ContentValues;

import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.UserInfo;

public class UserInfoToContentValuesConverter implements IConverter<UserInfo, ContentValues> {
    @Override
    public ContentValues convert(UserInfo source) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", source.getUserId());
        contentValues.put("USER_TOKEN", source.getToken());
        contentValues.put("TOKEN_EXPIRED_STAMP", source.getTokenExpiredStamp());
        contentValues.put("LOGIN_NAME", source.getName());
        contentValues.put("EMAIL", source.getEmail());
        // Besides the separate columns, JSON stores whatever getAsJson() returns for the same
        // object.
        contentValues.put("JSON", source.getAsJson());

        return contentValues;
    }
}
