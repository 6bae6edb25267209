/*
 * Immutable set of sign-in input that can be passed through a Parcel: username, password, device
 * id, and integer device type and platform codes. Every field is final and set once, either by the
 * public constructor or by the Parcel constructor that CREATOR calls.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo implements Parcelable {

    private final String username;
    private final String password;
    private final String deviceId;
    private final int deviceType;
    private final int platform;

    public LoginInfo(String username, String password, String deviceId, int deviceType, int platform) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.platform = platform;
    }

    /**
     * Reads in the same order writeToParcel writes: three strings, then deviceType and platform as
     * ints. Any mismatch would swap values between fields.
     */
    protected LoginInfo(Parcel in) {
        username = in.readString();
        password = in.readString();
        deviceId = in.readString();
        deviceType = in.readInt();
        platform = in.readInt();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getPlatform() {
        return platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(deviceId);
        dest.writeInt(deviceType);
        dest.writeInt(platform);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, where the final fields can be
     * assigned.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
