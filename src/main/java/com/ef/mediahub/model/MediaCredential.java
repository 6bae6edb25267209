/*
 * Collects the upload parameters for one media item: group and life club ids, activity type,
 * upload method, a list of student ids, and two Metadata objects, one for the media and one for
 * its thumbnail. It is filled through the setters and addStudentId. It can then be sent through a
 * Parcel, where the Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MediaCredential implements Parcelable {
    private String groupId;
    private String lifeClubId;
    private String activityType;
    private String uploadMethod;
    /**
     * Starts as an empty list so addStudentId works on a new instance without a setter call first.
     */
    private List<String> studentIds = new ArrayList<>();
    private Metadata metadata;
    private Metadata thumbnailMetadata;

    public MediaCredential() {
    }

    protected MediaCredential(Parcel in) {
        groupId = in.readString();
        lifeClubId = in.readString();
        activityType = in.readString();
        uploadMethod = in.readString();
        metadata = in.readParcelable(Metadata.class.getClassLoader());
        thumbnailMetadata = in.readParcelable(Metadata.class.getClassLoader());
        // Read last because writeToParcel writes the list last. The result is a new list, or null
        // if a null list was written.
        studentIds = in.createStringArrayList();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLifeClubId() {
        return lifeClubId;
    }

    public void setLifeClubId(String lifeClubId) {
        this.lifeClubId = lifeClubId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getUploadMethod() {
        return uploadMethod;
    }

    public void setUploadMethod(String uploadMethod) {
        this.uploadMethod = uploadMethod;
    }

    public List<String> getStudentIds() {
        // Returns the live list, so changes made by the caller alter this credential.
        return studentIds;
    }

    public void addStudentId(String studentId) {
        studentIds.add(studentId);
    }

    public void setStudentIds(List<String> studentIds) {
        // Replaces the list outright; later addStudentId calls append to whatever list was passed
        // in.
        this.studentIds = studentIds;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Metadata getThumbnailMetadata() {
        return thumbnailMetadata;
    }

    public void setThumbnailMetadata(Metadata thumbnailMetadata) {
        this.thumbnailMetadata = thumbnailMetadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(lifeClubId);
        dest.writeString(activityType);
        dest.writeString(uploadMethod);
        // Null metadata is allowed here: writeParcelable records a null marker, and the
        // constructor's readParcelable gives null back.
        dest.writeParcelable(metadata, flags);
        dest.writeParcelable(thumbnailMetadata, flags);
        dest.writeStringList(studentIds);
    }

    public static final Creator<MediaCredential> CREATOR = new Creator<MediaCredential>() {
        @Override
        public MediaCredential createFromParcel(Parcel in) {
            return new MediaCredential(in);
        }

        @Override
        public MediaCredential[] newArray(int size) {
            return new MediaCredential[size];
        }
    };
}
