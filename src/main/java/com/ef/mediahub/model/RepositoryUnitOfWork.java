/*
 * Bundles the arguments of a ContentResolver-style operation into one Parcelable object: a target
 * Uri, a projection, a selection with its arguments, a sort order and rows of ContentValues.
 * Callers fill it through setters and can then pass it between components. writeToParcel and the
 * Parcel constructor serialize and restore the six fields in one fixed order.
 */
package com.ef.mediahub.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * POJO Class that keeps what its going to be executed on the repository.
 */

public class RepositoryUnitOfWork implements Parcelable {

    private Uri uri;
    private String[] projection;
    private String selection;
    private String[] selectionArgs;
    private String sortOrder;
    private ContentValues[] contentValues;

    public RepositoryUnitOfWork() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * misaligns every later field. A null array written by writeStringArray or writeTypedArray
     * comes back as null here, not as an empty array.
     */
    protected RepositoryUnitOfWork(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.projection = in.createStringArray();
        this.selection = in.readString();
        this.selectionArgs = in.createStringArray();
        this.sortOrder = in.readString();
        this.contentValues = in.createTypedArray(ContentValues.CREATOR);
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String[] getProjection() {
        return projection;
    }

    public void setProjection(String[] projection) {
        this.projection = projection;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    /**
     * Because this is varargs, a call with no arguments stores an empty array, while passing
     * (String[]) null stores null.
     */
    public void setSelectionArgs(String... selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Wraps a single row in a one-element array, so single-row and multi-row callers read it back
     * the same way through getContentValues. A null argument yields an array holding one null
     * entry.
     */
    public void setContentValues(ContentValues contentValues) {
        this.contentValues = new ContentValues[]{contentValues};
    }

    public ContentValues[] getContentValues() {
        return contentValues;
    }

    public void setContentValues(ContentValues[] contentValues) {
        this.contentValues = contentValues;
    }

    /**
     * The platform uses this to rebuild instances from a Parcel, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<RepositoryUnitOfWork> CREATOR = new Creator<RepositoryUnitOfWork>() {
        @Override
        public RepositoryUnitOfWork createFromParcel(Parcel in) {
            return new RepositoryUnitOfWork(in);
        }

        @Override
        public RepositoryUnitOfWork[] newArray(int size) {
            return new RepositoryUnitOfWork[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete Uri class, which lets readParcelable rebuild the
        // right subclass with the supplied class loader.
        dest.writeParcelable(this.uri, flags);
        dest.writeStringArray(this.projection);
        dest.writeString(this.selection);
        dest.writeStringArray(this.selectionArgs);
        dest.writeString(this.sortOrder);
        dest.writeTypedArray(this.contentValues, flags);
    }
}
