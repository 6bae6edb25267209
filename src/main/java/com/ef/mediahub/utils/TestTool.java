/*
 * Debug helpers for media state: one wipes the contents of the hidden folder under the external
 * Pictures directory, and the others query the chosen-media, media-with-students and
 * awaiting-commands tables through a ContentResolver. Rows are logged under the MEDIA_TEST tag,
 * and each query helper reports whether any row, or any row in the UPLOADED state, exists. Each
 * query helper opens and closes its own cursor, so the helpers can be called in any order.
 */
package com.ef.mediahub.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.mappers.media.UploadMediaMapper;
import com.ef.mediahub.model.MediaState;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.storage.Contract;

import java.io.File;
import java.util.List;

public class TestTool {

    /**
     * Returns true whatever happens, because the results of File.delete are ignored; the hidden
     * folder itself is kept and only its contents go.
     */
    public static boolean deleteCache(Context context) {
        FileManager fileManager = new FileManager(context);
        File file = fileManager.addHiddenFolderToPath(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        deleteFile(file, file);

        return true;
    }

    /**
     * Depth-first: a subdirectory is emptied by the recursive call before its own delete, since
     * File.delete fails on a non-empty directory. Children are resolved against root, which every
     * call passes equal to dir.
     */
    private static void deleteFile(File dir, File root) {
        String[] children = dir.list();

        for (String s : children) {
            File child = new File(root, s);
            if (child.isDirectory()) {
                deleteFile(child, child);
            }

            child.delete();
        }

    }

    /**
     * Returns whether the table has any row, after logging the ID_MEDIA_CHOSE and CHOOSE columns
     * of each row.
     */
    public static boolean isAnyChoosenMedia(ContentResolver resolver) {
        Log.d("MEDIA_TEST", "==================");
        final Uri uri = Contract.contentUri(Contract.ChosenMediaTable.class);
        Cursor query = resolver.query(uri, null, null, null, null);
        boolean hasChosenMedia = query.getCount() > 0;
        Log.d("MEDIA_TEST", "Chosen media: " + hasChosenMedia);

        while (query.moveToNext()) {
            Log.d("MEDIA_TEST", "Chosen media: " + query.getString(query.getColumnIndex("ID_MEDIA_CHOSE")));
            Log.d("MEDIA_TEST", "Chosen media: " + query.getString(query.getColumnIndex("CHOOSE")));
        }
        query.close();
        return hasChosenMedia;
    }

    /**
     * All rows are mapped to UploadMedia before the cursor closes, then counted by state; three
     * rows with two in UPLOADED give a count of 2 and true.
     */
    public static boolean isAnyUploadedCommandInModel(ContentResolver resolver) {
        final Uri uri = Contract.contentUri(Contract.MediaWithStudentsView.class);
        final Cursor query = resolver.query(uri, null, null, null, null);
        Log.d("MEDIA_TEST", "Media in model: " + query.getCount());
        final List<UploadMedia> uploadMedias = getItems(query);
        query.close();

        int uploadedCount = 0;
        for (UploadMedia media : uploadMedias) {
            MediaState state = media.getState();
            Log.d("MEDIA_TEST", "Media state: " + state + " ID: " + media.getMediaItem().getId());
            uploadedCount += state.equals(MediaState.UPLOADED) ? 1 : 0;
        }
        Log.d("MEDIA_TEST", "Media uploaded: " + uploadedCount);
        return uploadedCount > 0;
    }

    private static List<UploadMedia> getItems(Cursor cursor) {
        UploadMediaMapper uploadMediaMapper = new UploadMediaMapper();

        return uploadMediaMapper.createListFromCursor(cursor, Contract.contentUri(Contract.MediaWithStudentsView.class));
    }

    /**
     * Joins names with a trailing separator: columns ID and STATE log as ID||STATE||.
     */
    public static void printColumns(Cursor query) {
        final String[] columnNames = query.getColumnNames();
        final StringBuilder builder = new StringBuilder();
        for (String name : columnNames) {
            builder.append(name).append("||");

        }
        Log.d("MEDIA_TEST", "Columns: " + builder.toString());
    }

    /**
     * STATE text is parsed with MediaState.valueOf, which throws IllegalArgumentException for text
     * that is not an enum constant name and NullPointerException for a null column.
     */
    public static boolean isSimpleUploadedMediaInModel(ContentResolver resolver) {
        final Uri uri = Contract.contentUri(Contract.AwaitingCommandsTable.class);

        final Cursor query = resolver.query(uri, null, null, null, null);
        Log.d("MEDIA_TEST", "Media in model: " + query.getCount());

        int uploadedCount = 0;
        while (query.moveToNext()) {
            final long id = query.getLong(query.getColumnIndex("MEDIA_ID"));
            final String state = query.getString(query.getColumnIndex("STATE"));
            uploadedCount += (MediaState.valueOf(state).equals(MediaState.UPLOADED) ? 1 : 0);
            Log.d("MEDIA_TEST", "State: " + state + " ID: " + id);
        }
        query.close();
        return uploadedCount > 0;
    }

}
