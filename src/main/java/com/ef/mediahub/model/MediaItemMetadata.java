/*
 * Carries an activity tag id, a group id and a creator name for a media item, and can be passed
 * through a Parcel. It answers whether the item belongs to a life club and whether all three
 * fields are empty.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MediaItemMetadata implements Parcelable{
    private String activityTagId;
    private String groupId;
    private String creatorName;

    public String getActivityTagId() {
        return activityTagId;
    }

    public void setActivityTagId(String activityTagId) {
        this.activityTagId = activityTagId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public boolean isLifeClub() {
        if (TextUtils.isEmpty(activityTagId)) {
            return false;
        }

        // Parses the tag as an int and compares it with ActivityType.LIFE_CLUB (2). "2" gives true
        // and "4" gives false, while a non-numeric tag such as "abc" makes Integer.parseInt throw
        // NumberFormatException.
        return ActivityType.LIFE_CLUB == Integer.parseInt(activityTagId);
    }

    public boolean isEmpty() {
        // True only when all three fields are null or empty; any one set field makes it non-empty.
        return TextUtils.isEmpty(activityTagId) &&
                TextUtils.isEmpty(groupId) &&
                TextUtils.isEmpty(creatorName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes groupId before activityTagId, unlike the field order; CREATOR reads in this same
        // order.
        dest.writeString(groupId);
        dest.writeString(activityTagId);
        dest.writeString(creatorName);
    }

    public static Creator<MediaItemMetadata> CREATOR = new Creator<MediaItemMetadata>() {
        @Override
        public MediaItemMetadata createFromParcel(Parcel source) {
            MediaItemMetadata domainMetadata = new MediaItemMetadata();
            domainMetadata.setGroupId(source.readString());
            domainMetadata.setActivityTagId(source.readString());
            domainMetadata.setCreatorName(source.readString());
            return domainMetadata;
        }

        @Override
        public MediaItemMetadata[] newArray(int size) {
            return new MediaItemMetadata[size];
        }
    };
}
