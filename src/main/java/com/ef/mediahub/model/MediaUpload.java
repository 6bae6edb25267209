/*
 * Holds four string ids for a media upload and sends them through a Parcel: the origin id, media
 * id, amazonId and thumbnailAmazonId. There is no logic beyond the accessors, and every field
 * stays null until set.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaUpload implements Parcelable {
    private String mediaOriginId;
    private String mediaId;
    private String amazonId;
    private String thumbnailAmazonId;

    public MediaUpload() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; CREATOR calls this
     * constructor to rebuild instances.
     */
    protected MediaUpload(Parcel in) {
        mediaOriginId = in.readString();
        mediaId = in.readString();
        amazonId = in.readString();
        thumbnailAmazonId = in.readString();
    }

    public String getMediaOriginId() {
        return mediaOriginId;
    }

    public void setMediaOriginId(String mediaOriginId) {
        this.mediaOriginId = mediaOriginId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getAmazonId() {
        return amazonId;
    }

    public void setAmazonId(String amazonId) {
        this.amazonId = amazonId;
    }

    public String getThumbnailAmazonId() {
        return thumbnailAmazonId;
    }

    public void setThumbnailAmazonId(String thumbnailAmazonId) {
        this.thumbnailAmazonId = thumbnailAmazonId;
    }

    public static final Creator<MediaUpload> CREATOR = new Creator<MediaUpload>() {
        @Override
        public MediaUpload createFromParcel(Parcel in) {
            return new MediaUpload(in);
        }

        @Override
        public MediaUpload[] newArray(int size) {
            return new MediaUpload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay mediaOriginId, mediaId, amazonId, thumbnailAmazonId to match
        // the Parcel constructor. All four are plain strings, so a mismatch would not fail but
        // would swap ids silently.
        dest.writeString(mediaOriginId);
        dest.writeString(mediaId);
        dest.writeString(amazonId);
        dest.writeString(thumbnailAmazonId);

    }
}
