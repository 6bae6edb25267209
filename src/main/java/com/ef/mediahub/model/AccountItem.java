/*
 * Holds one account's user id, name, code and token, and moves it between three carriers: a
 * Parcel, a Bundle, and rows via ContentValues and a Cursor. Each carrier has a writer and a
 * reader that must agree. For the Parcel that is the field order in writeToParcel and CREATOR. For
 * the Bundle it is the EXTRA_ keys in asBundle and fromBundle, and for rows it is the column names
 * in asContentValues and fromCursor.
 */
package com.ef.mediahub.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Model that represents a unique user into the system.
 */
public class AccountItem implements Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them: the int id, then name, code and
     * token. Reordering either side shifts every later value into the wrong field.
     */
    public static final Parcelable.Creator<AccountItem> CREATOR = new Parcelable.Creator<AccountItem>() {
        @Override
        public AccountItem createFromParcel(Parcel source) {
            AccountItem accountItem = new AccountItem();
            accountItem.setUserId(source.readInt());
            accountItem.setName(source.readString());
            accountItem.setCode(source.readString());
            accountItem.setToken(source.readString());
            return accountItem;
        }

        @Override
        public AccountItem[] newArray(int size) {
            return new AccountItem[size];
        }
    };

    private int userId;
    private String name;
    private String code;
    private String token;

    /**
     * Bundle keys shared by asBundle and fromBundle; a Bundle written under one key cannot be read
     * back under another.
     */
    private static final String EXTRA_CODE = ".EXTRA_CODE";
    private static final String EXTRA_NAME = ".EXTRA_NAME";
    private static final String EXTRA_ID = ".EXTRA_ID";
    private static final String EXTRA_TOKEN = ".EXTRA_TOKEN";


    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Bundle asBundle() {
        // Capacity 4 matches the four fields stored.
        Bundle bundle = new Bundle(4);
        bundle.putInt(EXTRA_ID, userId);
        bundle.putString(EXTRA_CODE, code);
        bundle.putString(EXTRA_NAME, name);
        bundle.putString(EXTRA_TOKEN, token);
        return bundle;
    }

    @Deprecated
    public ContentValues asContentValues() {
        ContentValues contentValues = new ContentValues(4);
        // These column names are the ones fromCursor looks up, so a row written from these values
        // reads back into the same fields.
        contentValues.put("_id", userId);
        contentValues.put("LOGIN_NAME", name);
        contentValues.put("SCHOOL_CODE", code);
        contentValues.put("USER_TOKEN", token);
        return contentValues;
    }

    public static AccountItem fromBundle(Bundle bundle) {
        // Missing keys come back as null for the strings and 0 for the id, so an empty Bundle
        // yields an item with userId 0.
        AccountItem accountItem = new AccountItem();
        accountItem.setToken(bundle.getString(EXTRA_TOKEN));
        accountItem.setCode(bundle.getString(EXTRA_CODE));
        accountItem.setName(bundle.getString(EXTRA_NAME));
        accountItem.setUserId(bundle.getInt(EXTRA_ID));
        return accountItem;
    }

    public static List<AccountItem> fromCursor(Cursor cursor) {
        List<AccountItem> items = new ArrayList<>();

        int indexId = cursor.getColumnIndex("_id");
        int indexName = cursor.getColumnIndex("LOGIN_NAME");
        int indexCode = cursor.getColumnIndex("SCHOOL_CODE");
        int indexToken = cursor.getColumnIndex("USER_TOKEN");

        // Advances from the cursor's current position, so a fresh cursor yields every row and an
        // empty one yields an empty list. The cursor is left open for the caller.
        while (cursor.moveToNext()) {
            AccountItem accountItem = new AccountItem();
            accountItem.setUserId(cursor.getInt(indexId));
            accountItem.setName(cursor.getString(indexName));
            accountItem.setCode(cursor.getString(indexCode));
            accountItem.setToken(cursor.getString(indexToken));
            items.add(accountItem);
        }

        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(token);
    }
}
