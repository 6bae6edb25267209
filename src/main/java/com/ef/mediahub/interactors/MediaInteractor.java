/*
 * Reads and writes media records through a ContentResolver, and reads file metadata from disk.
 * Queries, inserts and deletes each build a private Config that holds a content URI and an
 * optional selection. They then pass it to getMedia, saveMedia or deleteMedia, and each of those
 * turns it into one resolver call. Video size and duration come from MediaMetadataRetriever
 * through extractMetadata, and image size comes from BitmapFactory. The class keeps no state
 * between calls.
 */
package com.ef.mediahub.interactors;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.MediaItemToContentValuesConverter;
import com.ef.mediahub.convertors.VideoToVideoWithThumbConverter;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.storage.Contract;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * File storage operations model
 */
public class MediaInteractor {

    /**
     * Returns the raw width string from the file's metadata, or an empty string for a null or
     * empty path; the retriever yields null when the key is absent.
     */
    public String getVideoWidth(String dataPath) throws IOException {
        if (TextUtils.isEmpty(dataPath)) return "";

        Log.d("PREPROCESSOR", "Media preprocessor: " + dataPath);
        return extractMetadata(dataPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    /**
     * Same as getVideoWidth but reads the height key, with the same empty-path shortcut.
     */
    public String getVideoHeight(String dataPath) throws IOException {
        if (TextUtils.isEmpty(dataPath)) return "";

        Log.d("PREPROCESSOR", "Media preprocessor: " + dataPath);
        return extractMetadata(dataPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    /**
     * Formats the duration as hours:minutes:seconds with no zero padding, dropping the
     * milliseconds.
     */
    public String getDuration(String dataPath) throws IOException {
        if (TextUtils.isEmpty(dataPath)) return "";

        Log.d("Mediahub", "Media datasource: " + dataPath);
        Log.d("PREPROCESSOR", "Media preprocessor: " + dataPath);
        Log.d("Mediahub", "File exists: " + new File(dataPath).exists());
        final String dur = extractMetadata(dataPath, MediaMetadataRetriever.METADATA_KEY_DURATION);

        // The duration metadata is in milliseconds. For 3725400 ms, integer division gives 3725 s,
        // so hh is 1, mm is (3725 - 3600) / 60 = 2 and ss is 3725 - 3720 = 5, giving "1:2:5".
        long inputduration = (Long.parseLong(dur)) / 1000;
        long hh_i = inputduration / 3600;
        long mm_i = (inputduration - hh_i * 3600) / 60;
        long ss_i = inputduration - (hh_i * 3600 + mm_i * 60);

        return hh_i + ":" + mm_i + ":" + ss_i;
    }

    /**
     * One metadata value of the file, read by a retriever that is released whatever happens.
     */
    private static String extractMetadata(String dataPath, int key) throws IOException {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(dataPath);
            return retriever.extractMetadata(key);
        } finally {
            retriever.release();
        }
    }

    /**
     * With inJustDecodeBounds set, decodeFile only fills outHeight and outWidth and allocates no
     * pixels. The pair is ordered height first, then width.
     */
    public Pair<Integer, Integer> getImageOptions(String dataPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dataPath, options);
        return new Pair<>(options.outHeight, options.outWidth);
    }

    /**
     * @param cr - content resolver
     * @return list of videos
     */
    public List<MediaItem> getAllVideos(ContentResolver cr) {
        final Config c = new Config();
        c.setUri(Contract.contentUri(Contract.MediaStorageTable.class));
        // Filters the app's own media table by MIME type; the pattern %video% matches any type
        // containing "video", such as video/mp4.
        c.setSelection("MIME_TYPE LIKE ?");
        c.setSelectionArgs(new String[]{"%" + "video" + "%"});
        return getMedia(cr, c);
    }

    /**
     * @param cr - content resolver
     * @return list of videos from default gallery
     */
    public List<MediaItem> getDefaultStoreVideos(ContentResolver cr) {
        final Config c = new Config();
        // Queries the system video collection with no selection, projection or sort order, so all
        // rows come back with the provider's default columns and order.
        c.setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        return getMedia(cr, c);
    }

    /**
     * @param cr - content resolver
     * @return list of photos from default gallery
     */
    public List<MediaItem> getDefaultStorePhotos(ContentResolver cr) {
        final Config c = new Config();
        // Same unfiltered query as getDefaultStoreVideos, against the system image collection.
        c.setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return getMedia(cr, c);
    }

    /**
     * @param context    - context
     * @param mediaItems - video list
     * @param thumbs     - thumbs list
     */
    public void saveVideoWithThumb(Context context, List<MediaItem> mediaItems, HashMap<String, String> thumbs) {
        // Items first pass through the thumbnail converter with the thumbs map. They then become
        // ContentValues bound to the no-notify URI, which is also the insert target.
        final VideoToVideoWithThumbConverter thumbConverter = new VideoToVideoWithThumbConverter(context, thumbs);
        final List<MediaItem> items = thumbConverter.convert(mediaItems);
        final Uri contentUri = Contract.contentUriNoNotify(Contract.MediaStorageTable.class);
        final MediaItemToContentValuesConverter converter = new MediaItemToContentValuesConverter(contentUri);
        final ContentValues[] videos = converter.convert(items);
        final Config config = new Config();
        config.setUri(contentUri);
        saveMedia(context.getContentResolver(), config, videos);
    }

    /**
     * @param cr - content resolver
     * @param cs - content values (videos to save)
     */
    public void saveAllMedia(ContentResolver cr, List<ContentValues> cs) {
        final Config c = new Config();
        // Unlike saveVideoWithThumb, this inserts through Contract.contentUri rather than
        // contentUriNoNotify.
        c.setUri(Contract.contentUri(Contract.MediaStorageTable.class));
        // A pre-sized array lets toArray fill it in list order; an empty list gives an empty array
        // to bulkInsert.
        final ContentValues[] v = new ContentValues[cs.size()];
        saveMedia(cr, c, cs.toArray(v));
    }

    /**
     * @param cr - content resolver
     */
    public void cleanAggregateTable(ContentResolver cr) {
        // No selection is set, so deleteMedia passes null selection and args, and the provider
        // gets no row filter for the media table.
        final Config c = new Config();
        c.setUri(Contract.contentUri(Contract.MediaStorageTable.class));
        deleteMedia(cr, c);
    }

    private List<MediaItem> getMedia(ContentResolver cr, final Config c) {
        // Unset Config fields reach the resolver as null, meaning no filter, default columns and
        // default order; the query itself may return a null cursor.
        final Cursor cursor = cr.query(
                c.getUri(),
                c.getProjection(),
                c.getSelection(),
                c.getSelectionArgs(),
                c.getSortOrder());
        // The cursor is closed only after the list has been built from it. The null check below
        // covers a query that returned no cursor.
        final List<MediaItem> mediaItems = MediaItem.createListFromCursor(cursor, c.getUri());
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return mediaItems;
    }

    private void saveMedia(final ContentResolver cr, final Config c, final ContentValues[] values) {
        Log.d("TAG_TEST", "SaveMedia");
        // Inserts all rows in one call; the returned row count is discarded.
        cr.bulkInsert(c.getUri(), values);
    }

    private void deleteMedia(final ContentResolver cr, final Config c) {
        cr.delete(c.getUri(), c.getSelection(), c.getSelectionArgs());
    }

    /**
     * Mutable holder for resolver query arguments; each caller sets only what it needs, and the
     * rest stay null.
     */
    private static class Config {
        private Uri uri;
        private String selection;
        private String[] selectionArgs;
        private String[] projection;
        private String sortOrder;

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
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

        public void setSelectionArgs(String[] selectionArgs) {
            this.selectionArgs = selectionArgs;
        }

        public String[] getProjection() {
            return projection;
        }

        public void setProjection(String[] projection) {
            this.projection = projection;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }
    }
}
