/*
 * Holds what comes back for one media item: its media id and global id, the original FileParams,
 * and two UploadUrlInfo values, one for the media and one for its thumbnail. It travels through a
 * Parcel, with the Parcel constructor reading in the order writeToParcel writes. toString renders
 * every field.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaCredentialsResponse implements Parcelable {
    private String mediaId;
    private String globalId;
    private FileParams originFile;
    private UploadUrlInfo uploadUrlInfo;
    private UploadUrlInfo thumbnailUploadUrlInfo;

    public MediaCredentialsResponse() {
    }

    protected MediaCredentialsResponse(Parcel in) {
        mediaId = in.readString();
        globalId = in.readString();
        // Nested objects are read with their own class loaders so that their CREATOR fields can be
        // found. Each may come back null if null was written.
        originFile = in.readParcelable(FileParams.class.getClassLoader());
        uploadUrlInfo = in.readParcelable(UploadUrlInfo.class.getClassLoader());
        thumbnailUploadUrlInfo = in.readParcelable(UploadUrlInfo.class.getClassLoader());
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public FileParams getOriginFile() {
        return originFile;
    }

    public void setOriginFile(FileParams originFile) {
        this.originFile = originFile;
    }

    public UploadUrlInfo getUploadUrlInfo() {
        return uploadUrlInfo;
    }

    public void setUploadUrlInfo(UploadUrlInfo uploadUrlInfo) {
        this.uploadUrlInfo = uploadUrlInfo;
    }

    public UploadUrlInfo getThumbnailUploadUrlInfo() {
        return thumbnailUploadUrlInfo;
    }

    public void setThumbnailUploadUrlInfo(UploadUrlInfo thumbnailUploadUrlInfo) {
        this.thumbnailUploadUrlInfo = thumbnailUploadUrlInfo;
    }

    public static final Creator<MediaCredentialsResponse> CREATOR = new Creator<MediaCredentialsResponse>() {
        @Override
        public MediaCredentialsResponse createFromParcel(Parcel in) {
            return new MediaCredentialsResponse(in);
        }

        @Override
        public MediaCredentialsResponse[] newArray(int size) {
            return new MediaCredentialsResponse[size];
        }
    };

    @Override
    public String toString() {
        // originFile is printed through the default Object toString, since FileParams declares
        // none, so it shows a class name and hash rather than the path.
        return "MediaCredentialsResponse{" +
                "mediaId='" + mediaId + '\'' +
                ", globalId='" + globalId + '\'' +
                ", originFile=" + originFile +
                ", uploadUrlInfo=" + uploadUrlInfo +
                ", thumbnailUploadUrlInfo=" + thumbnailUploadUrlInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is two strings, then originFile, uploadUrlInfo and thumbnailUploadUrlInfo;
        // changing it here means changing the Parcel constructor too.
        dest.writeString(mediaId);
        dest.writeString(globalId);
        dest.writeParcelable(originFile, flags);
        dest.writeParcelable(uploadUrlInfo, flags);
        dest.writeParcelable(thumbnailUploadUrlInfo, flags);
    }
}
