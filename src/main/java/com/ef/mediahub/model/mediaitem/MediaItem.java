/*
 * Items leave this class in two forms that carry different subsets of its fields. The parcel holds
 * all eleven fields. asContentValues holds only id, content, thumbnail, size, MIME type and date
 * taken, leaving out the two picker flags, duration, width and height. isPhoto and isVideo judge
 * the kind by the MIME type's prefix alone. dateTaken has a setter but no getter in this class, so
 * it leaves only through the parcel or the content values.
 */
package com.ef.mediahub.model.mediaitem;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.convertors.mappers.DataMapper;
import com.ef.mediahub.convertors.mappers.media.DataLocator;
import com.ef.mediahub.model.File;

import java.util.List;

/**
 * A photo or video: its id, file paths, MIME type and size, plus the picker's flags. Cursor rows
 * become MediaItems through the mapper DataLocator registers for the cursor's URI.
 */
public class MediaItem implements File, Parcelable {

    /**
     * Parcelled with writeInt and stored under ID_MEDIA.
     */
    private int id;
    private String contentUri;
    private String thumbnailUri;
    private String mimeType;
    private long size;
    private long dateTaken;
    /**
     * pickedUp and selectedImage each travel as one byte in the parcel and are not stored by
     * asContentValues.
     */
    private boolean pickedUp;
    private boolean selectedImage;
    /**
     * Text values, like Metadata's. MediaService copies them to its derived items, but they are
     * never put in the content values.
     */
    private String duration;
    private String width;
    private String height;

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        id = in.readInt();
        contentUri = in.readString();
        thumbnailUri = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        dateTaken = in.readLong();
        // Any non-zero byte reads as true, matching the 1 for true and 0 for false that
        // writeToParcel writes.
        pickedUp = in.readByte() != 0;
        selectedImage = in.readByte() != 0;
        duration = in.readString();
        width = in.readString();
        height = in.readString();
    }

    /**
     * The uri picks the mapper, so it must be a registered content URI (a "#skip-notify" one
     * finds the same mapper as the plain URI).
     */
    public static MediaItem createFromCursor(Cursor cursor, Uri uri) {
        // The mapper is looked up on every call; reading the row's columns is left to the
        // DataMapper.
        DataMapper<MediaItem> mapper = DataLocator.findDataMapper(uri);
        return mapper.createFromCursor(cursor, uri);
    }

    public static List<MediaItem> createListFromCursor(Cursor cursor, Uri uri) {
        // One lookup for the whole list; the mapper builds every item from the cursor.
        DataMapper<MediaItem> mapper = DataLocator.findDataMapper(uri);
        return mapper.createListFromCursor(cursor, uri);
    }

    /**
     * The MediaStorageTable columns; uri is the table the values go to.
     */
    public ContentValues asContentValues(Uri uri) {
        // The capacity of 6 matches the six columns put below.
        ContentValues cv = new ContentValues(6);
        // The keys are literal column names, so they must match the target table's columns
        // exactly, including case.
        cv.put("ID_MEDIA", id);
        cv.put("CONTENT", contentUri);
        cv.put("THUMBNAIL", thumbnailUri);
        cv.put("SIZE", size);
        cv.put("MIME_TYPE", mimeType);
        cv.put("DATE_TAKEN", dateTaken);
        return cv;
    }

    public boolean isPhoto() {
        // The check is case-sensitive and needs a non-null type. For example, "image/jpeg" is a
        // photo, "video/mp4" a video, and "IMAGE/JPEG", "application/pdf" or null is neither, so
        // isPhoto and isVideo can both return false.
        return mimeType != null && mimeType.startsWith("image");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public boolean getPickedUp() {
        return pickedUp;
    }

    public void setPickedUp(boolean pickedUp) {
        this.pickedUp = pickedUp;
    }

    public boolean isSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(boolean selectedImage) {
        this.selectedImage = selectedImage;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        // 0 because nothing parcelled here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeString(contentUri);
        dest.writeString(thumbnailUri);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(dateTaken);
        // Each boolean is written as a single byte, 1 or 0, because the Parcel constructor reads
        // it back with readByte() != 0.
        dest.writeByte((byte) (pickedUp ? 1 : 0));
        dest.writeByte((byte) (selectedImage ? 1 : 0));
        // Duration, width and height go last, in the same order the constructor reads them after
        // the two flags.
        dest.writeString(duration);
        dest.writeString(width);
        dest.writeString(height);
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public,
     * static and final.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new MediaItem[size];
        }
    };
}
