/*
 * Holds a pre-signed upload target: an id, an expiry string and the URL to upload to. isValid
 * checks only that all three are present. The three strings travel through a Parcel in a fixed
 * order.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Pre-signed upload target: its id, expiry and URL.
 */

public class UploadUrlInfo implements Parcelable {

    private String amazonId;
    private String expires;
    private String preSignedUrl;

    public UploadUrlInfo() {}

    /**
     * Order must match writeToParcel: the id, then the expiry, then the URL.
     */
    protected UploadUrlInfo(Parcel in) {
        this.amazonId = in.readString();
        this.expires = in.readString();
        this.preSignedUrl = in.readString();
    }

    public String getAmazonId() {
        return amazonId;
    }

    public void setAmazonId(String amazonId) {
        this.amazonId = amazonId;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getPreSignedUrl() {
        return preSignedUrl;
    }

    public void setPreSignedUrl(String preSignedUrl) {
        this.preSignedUrl = preSignedUrl;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. For example, an object with an id and a
     * URL but a null expires is invalid. The expiry is never parsed or compared with the clock, so
     * a past expiry still passes.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(amazonId) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(preSignedUrl);
    }

    public static final Parcelable.Creator<UploadUrlInfo> CREATOR = new Parcelable.Creator<UploadUrlInfo>() {
        @Override
        public UploadUrlInfo createFromParcel(Parcel source) {
            return new UploadUrlInfo(source);
        }

        @Override
        public UploadUrlInfo[] newArray(int size) {
            return new UploadUrlInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amazonId);
        dest.writeString(this.expires);
        dest.writeString(this.preSignedUrl);
    }

    /**
     * The output includes the full pre-signed URL.
     */
    @Override
    public String toString() {
        return "UploadUrlInfo{" +
                "amazonId='" + amazonId + '\'' +
                ", expires='" + expires + '\'' +
                ", preSignedUrl='" + preSignedUrl + '\'' +
                '}';
    }
}
