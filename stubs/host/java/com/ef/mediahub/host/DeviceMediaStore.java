// Stand-in for the device's MediaStore under Robolectric (see below).
package com.ef.mediahub.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the device's MediaStore (the "media" content provider) and the shared storage it
 * indexes. It serves the image and video files of one folder under MediaStore.Images.Media and
 * MediaStore.Video.Media (columns _id, _data, _size, mime_type, datetaken; images and videos share
 * one _id sequence, as in MediaStore's files table), and MediaStore.Video.Thumbnails (_id,
 * video_id, _data, kind): a video's thumbnail is the image of the same base name beside it
 * (clip.mp4 and clip.jpg), which is then not listed as a photo. A selection may be one
 * "column=?"; projections are honoured; rows come in file-name order.
 *
 * install(folder) registers it in Robolectric, marks shared storage mounted with the host
 * folder's free space; add(file) puts a file into the folder and notifies MediaStore's observers.
 */
public class DeviceMediaStore extends ContentProvider {

    private static final int IMAGES = 1, VIDEOS = 2, THUMBNAILS = 3;
    private static final String[] MEDIA_COLUMNS = {"_id", "_data", "_size", "mime_type", "datetaken"};
    private static final String[] THUMB_COLUMNS = {"_id", "video_id", "_data", "kind"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "*/images/media", IMAGES);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/video/media", VIDEOS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/video/thumbnails", THUMBNAILS);
    }

    private static File folder;
    private static final Map<String, Integer> ids = new HashMap<>();

    /** Serves folder's media as the device's MediaStore from now on. */
    public static void install(File folder) {
        DeviceMediaStore.folder = folder;
        ids.clear();
        Robolectric.buildContentProvider(DeviceMediaStore.class).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int freeBlocks = (int) Math.min(Integer.MAX_VALUE, folder.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                freeBlocks, freeBlocks, freeBlocks);
    }

    /** Copies file into the folder (unless it is there already), as a camera would save it. */
    public static File add(File file) throws IOException {
        File target = new File(folder, file.getName());
        if (!target.getCanonicalFile().equals(file.getCanonicalFile())) {
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        target.setLastModified(System.currentTimeMillis());
        Uri uri = mimeType(target).startsWith("video")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(uri, null);
        return target;
    }

    @Override public boolean onCreate() {
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                  String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH || sortOrder != null) {
            throw new UnsupportedOperationException("Not served: " + uri + " order " + sortOrder);
        }
        String[] columns = match == THUMBNAILS ? THUMB_COLUMNS : MEDIA_COLUMNS;
        List<Object[]> rows = new ArrayList<>();
        for (File file : files()) {
            String mime = mimeType(file);
            File video = match == THUMBNAILS && mime.startsWith("image") ? sibling(file, "video") : null;
            if (match == IMAGES && mime.startsWith("image") && sibling(file, "video") == null
                    || match == VIDEOS && mime.startsWith("video")) {
                rows.add(new Object[]{id(file), file.getAbsolutePath(), file.length(), mime, file.lastModified()});
            } else if (video != null) {
                rows.add(new Object[]{id(file), id(video), file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND});
            }
        }
        String[] shown = projection == null ? columns : projection;
        MatrixCursor cursor = new MatrixCursor(shown);
        List<String> all = Arrays.asList(columns);
        String filter = selection == null ? null : selection.replaceAll("\\s*=\\s*\\?\\s*$", "").trim();
        if (filter != null && (!all.contains(filter) || selectionArgs == null || selectionArgs.length != 1)) {
            throw new UnsupportedOperationException("Selection not served: " + selection);
        }
        for (Object[] row : rows) {
            if (filter != null && !String.valueOf(row[all.indexOf(filter)]).equals(selectionArgs[0])) {
                continue;
            }
            Object[] values = new Object[shown.length];
            for (int i = 0; i < shown.length; i++) {
                values[i] = row[all.indexOf(shown[i])];
            }
            cursor.addRow(values);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private static File[] files() {
        File[] files = folder.listFiles(f -> f.isFile() && !f.isHidden() && !mimeType(f).isEmpty());
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** The file of the same base name whose type starts with kind, or null. */
    private static File sibling(File file, String kind) {
        String base = file.getName().replaceFirst("\\.[^.]*$", "");
        for (File other : files()) {
            if (other != file && mimeType(other).startsWith(kind)
                    && other.getName().replaceFirst("\\.[^.]*$", "").equals(base)) {
                return other;
            }
        }
        return null;
    }

    private static synchronized int id(File file) {
        Integer id = ids.get(file.getAbsolutePath());
        if (id == null) {
            id = ids.size() + 1;
            ids.put(file.getAbsolutePath(), id);
        }
        return id;
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        String suffix = name.substring(name.lastIndexOf('.') + 1);
        switch (suffix) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            default: return "";
        }
    }

    @Override public String getType(Uri uri) {
        return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read-only stand-in; use add(File)");
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only stand-in");
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only stand-in");
    }
}
