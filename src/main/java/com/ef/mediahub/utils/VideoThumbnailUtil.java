/*
 * Creates, saves and finds video thumbnails: createThumbnail decodes a mini-size frame from a
 * video file, saveThumbnail hands the bitmap to FileManager for the external Pictures folder, and
 * getThumbnailPath asks MediaStore for an existing thumbnail's file path.
 */
package com.ef.mediahub.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import com.ef.mediahub.Log;

public class VideoThumbnailUtil {
    public Bitmap createThumbnail(String filePath) {
        Log.d("Mediahub", "Create thumbnail for path: " + filePath);
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    public String saveThumbnail(Context context, Bitmap thumbnail, String fileName) {
        FileManager fileManager = new FileManager(context);
        return fileManager.saveFile(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName, thumbnail, true);
    }

    public String getThumbnailPath(Context context, String videoId) {
        String[] selectionArgs = new String[]{videoId};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", selectionArgs, null);
        // Takes only the first thumbnail row for the video id and returns null when there is none.
        String thumbnailPath = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)) : null;
        cursor.close();
        return thumbnailPath;
    }
}
