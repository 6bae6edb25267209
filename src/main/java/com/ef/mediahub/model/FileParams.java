/*
 * Names a file by its directory and file name, and turns the pair into java.io.File objects. It
 * guesses the MIME type from the suffix of the name and can be passed through a Parcel.
 */
package com.ef.mediahub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ef.mediahub.Log;
import com.ef.mediahub.utils.FileManager;
import com.ef.mediahub.utils.MimeUtils;

public class FileParams implements Parcelable {
    private String fileName;
    private String directoryName;

    public String getMimeType() {
        // A null or empty name gives an empty MIME type, so the suffix lookup is never run on
        // nothing.
        if(TextUtils.isEmpty(fileName)) {
            return "";
        }

        final String extension = FileManager.extractSuffixFromPath(fileName);
        Log.d("Mediahub","Extension for mime type: " + extension);
        return MimeUtils.guessMimeTypeFromExtension(extension);
    }

    public FileParams() {
    }

    protected FileParams(Parcel in) {
        fileName = in.readString();
        directoryName = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    /**
     * java.io.File is written out in full because this package declares its own File interface,
     * which the plain name would refer to.
     */
    public java.io.File getFile() {
        return new java.io.File(directoryName, fileName);
    }

    public java.io.File getDirectory() {
        return new java.io.File(directoryName);
    }

    /**
     * Both parts must be non-empty; callers can check this before calling getFile or getDirectory.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(directoryName);
    }

    public static final Creator<FileParams> CREATOR = new Creator<FileParams>() {
        @Override
        public FileParams createFromParcel(Parcel in) {
            return new FileParams(in);
        }

        @Override
        public FileParams[] newArray(int size) {
            return new FileParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: fileName first, then directoryName.
        dest.writeString(fileName);
        dest.writeString(directoryName);
    }
}
