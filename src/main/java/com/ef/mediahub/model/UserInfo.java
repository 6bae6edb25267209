/*
 * Carries the user's id, token, profile values and the raw response between components as a
 * Parcel, all as strings. Unset fields are null and stay null across parcelling. The Parcel
 * constructor and writeToParcel must list the fields in the same order. Since every field is a
 * string, a mismatch would swap values without throwing.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as the login API returns it, with the whole response kept as JSON text.
 */
public class UserInfo implements Parcelable {

    private String userId;
    private String token;
    /**
     * Kept as the text received; nothing here parses it or compares it with the clock.
     */
    private String tokenExpiredStamp;
    private String name;
    private String email;
    /**
     * Stored independently of the other fields, so setting a field does not update this JSON, and
     * setting the JSON does not update the fields.
     */
    private String asJson;

    public UserInfo() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them: userId, token,
     * tokenExpiredStamp, name, email, asJson.
     */
    protected UserInfo(Parcel in) {
        userId = in.readString();
        token = in.readString();
        tokenExpiredStamp = in.readString();
        name = in.readString();
        email = in.readString();
        asJson = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenExpiredStamp() {
        return tokenExpiredStamp;
    }

    public void setTokenExpiredStamp(String tokenExpiredStamp) {
        this.tokenExpiredStamp = tokenExpiredStamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAsJson() {
        return asJson;
    }

    public void setAsJson(String asJson) {
        this.asJson = asJson;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(tokenExpiredStamp);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(asJson);
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public,
     * static and final.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
