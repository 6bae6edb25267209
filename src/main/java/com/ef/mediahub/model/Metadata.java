/*
 * Moves these strings between components as a Parcel, and CREATOR rebuilds them on the other side.
 * Objects made with the no-argument constructor start with every field null and are filled through
 * setters. writeString and readString carry null through unchanged.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the upload API is told about one file: name, duration (videos), size in pixels, hash and
 * MIME type, all as text.
 */
public class Metadata implements Parcelable {

    private String fileName;
    private String duration;
    private String height;
    private String width;
    private String hash;
    private String mime;

    public Metadata() {
    }

    /**
     * Because all six fields are strings, reading them in a different order from writeToParcel
     * would swap values without any error.
     */
    protected Metadata(Parcel in) {
        fileName = in.readString();
        duration = in.readString();
        height = in.readString();
        width = in.readString();
        hash = in.readString();
        mime = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(fileName);
        dest.writeString(duration);
        dest.writeString(height);
        dest.writeString(width);
        dest.writeString(hash);
        dest.writeString(mime);
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling, so it must stay public,
     * static and final under that name.
     */
    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new Metadata[size];
        }
    };
}
