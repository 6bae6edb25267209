/*
 * Carries what one upload needs: a hash string, the MIME type, the target URL and the FileParams
 * of the source file. It moves between components as a Parcelable. The three strings are written
 * and read in a fixed order, and the nested FileParams is handled by its own Parcelable code.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data the upload code needs
 */

public class UploadInfo implements Parcelable {

    private String xAmzMetaMd5hash;
    private String mimeType;
    private String url;
    private FileParams originFile;


    public UploadInfo() {}

    /**
     * Must mirror writeToParcel: three strings in order, then the nested FileParams. That object
     * is read with FileParams' class loader so its CREATOR can be found.
     */
    protected UploadInfo(Parcel in) {
        xAmzMetaMd5hash = in.readString();
        mimeType = in.readString();
        url = in.readString();
        originFile = in.readParcelable(FileParams.class.getClassLoader());
    }

    public String getxAmzMetaMd5hash() {
        return xAmzMetaMd5hash;
    }

    public void setxAmzMetaMd5hash(String xAmzMetaMd5hash) {
        this.xAmzMetaMd5hash = xAmzMetaMd5hash;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FileParams getOriginFile() {
        return originFile;
    }

    public void setOriginFile(FileParams originFile) {
        this.originFile = originFile;
    }

    /**
     * The printed label is AwsUploadInfo rather than the class name. originFile is shown as the
     * absolute path of its file, not through its own toString.
     */
    @Override
    public String toString() {
        return "AwsUploadInfo{" +
                "xAmzMetaMd5hash='" + xAmzMetaMd5hash + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", url='" + url + '\'' +
                ", originFile=" + originFile.getFile().getAbsolutePath() +
                '}';
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested length.
     */
    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            return new UploadInfo(in);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.xAmzMetaMd5hash);
        dest.writeString(this.mimeType);
        dest.writeString(this.url);
        dest.writeParcelable(this.originFile, flags);
    }
}
