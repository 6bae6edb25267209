/*
 * Represents one item in the upload process: the MediaItem being sent, the list of student strings
 * linked to it and its MediaState. isVideo and isPhoto delegate to the MediaItem. Parceling writes
 * the item, then the string list, then the state as text.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.List;

/**
 * POJO Class that represents the upload process.
 */

public class UploadMedia implements Parcelable {

    private MediaItem mediaItem;
    private List<String> students;
    /**
     * Starts at NO_STATE so a new instance has a state before any setter runs. writeToParcel calls
     * toString on it, so it must stay non-null.
     */
    private MediaState state = MediaState.NO_STATE;

    protected UploadMedia(Parcel in) {
        this.mediaItem = in.readParcelable(MediaItem.class.getClassLoader());
        this.students = in.createStringArrayList();
        // valueOf maps the written text back to a constant. It must receive exactly a constant's
        // name, so the writing side's toString has to produce that name.
        this.state = MediaState.valueOf(in.readString());
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * Answers from mediaItem, so mediaItem must be set before this or isPhoto is called.
     */
    public boolean isVideo() {
        return mediaItem.isVideo();
    }

    public List<String> getStudents() {
        return students;
    }

    public void setStudents(List<String> students) {
        this.students = students;
    }

    public boolean isPhoto() {
        return mediaItem.isPhoto();
    }

    public MediaState getState() {
        return state;
    }

    public void setState(MediaState state) {
        this.state = state;
    }

    public UploadMedia() {}

    public static final Creator<UploadMedia> CREATOR = new Creator<UploadMedia>() {
        @Override
        public UploadMedia createFromParcel(Parcel in) {
            return new UploadMedia(in);
        }

        @Override
        public UploadMedia[] newArray(int size) {
            return new UploadMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mediaItem, flags);
        dest.writeStringList(this.students);
        dest.writeString(this.state.toString());
    }
}
