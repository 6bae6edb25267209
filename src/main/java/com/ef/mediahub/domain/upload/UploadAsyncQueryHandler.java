/*
 * Runs the two provider queries of an upload run off the calling thread and hands mapped results
 * to a MediaStorageCallbacks listener. Each static start method creates its own handler and tags
 * its query with a token. onQueryComplete uses that token to choose the mapper and callback, then
 * closes the cursor. AsyncQueryHandler posts results to the looper of the thread that created it,
 * so the start methods need a thread with a Looper, and callbacks come back on that thread.
 */
package com.ef.mediahub.domain.upload;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.mappers.media.UploadMediaMapper;
import com.ef.mediahub.model.MediaState;
import com.ef.mediahub.model.MediaUpload;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.ui.mappers.MediaUploadMapper;

import java.util.List;

class UploadAsyncQueryHandler extends AsyncQueryHandler {

    private static final int TOKEN_UPLOAD = 0;
    private static final int TOKEN_FINALIZE = 1;

    private final MediaStorageCallbacks listener;

    public static void startUploadQuery(Context context, MediaStorageCallbacks listener) {
        Uri queryUri = Contract.contentUri(Contract.MediaWithStudentsView.class);
        String[] args = new String[] {MediaState.UPLOADED.toString()};
        UploadAsyncQueryHandler handler = new UploadAsyncQueryHandler(context, listener);
        // The IS NULL test is needed because in SQL a NULL STATE makes STATE != ? evaluate to NULL
        // rather than true, so rows never given a state would be dropped. Example: rows with
        // states NULL, PREPROCESSED and UPLOADED return the first two, oldest DATE_TAKEN first.
        handler.startQuery(TOKEN_UPLOAD, null , queryUri, null, "STATE IS NULL OR STATE !=?", args,
                "DATE_TAKEN ASC");
    }

    public static void startFinalizeQuery(Context context, MediaStorageCallbacks listener) {
        Uri queryUri = Contract.contentUri(Contract.MediaMetadata.class);
        UploadAsyncQueryHandler handler = new UploadAsyncQueryHandler(context, listener);
        handler.startQuery(TOKEN_FINALIZE, null , queryUri, null, null, null,
                null);
    }

    private UploadAsyncQueryHandler(Context context, MediaStorageCallbacks listener) {
        super(context.getContentResolver());
        this.listener = listener;
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        switch (token) {
            case TOKEN_UPLOAD:
                Log.d("Mediahub", "[UploadQuery] Items for upload: " + cursor.getCount());
                List<UploadMedia> mediaItems = new UploadMediaMapper().createListFromCursor(cursor, Contract.contentUri(Contract
                        .MediaWithStudentsView.class));
                Log.d("MEDIA_UPLOAD", "Items for upload: " + mediaItems.size());
                if (listener != null) {
                    listener.onGetItemsForUpload(mediaItems);
                }
                break;
            case TOKEN_FINALIZE:
                // The finalize query reads every MediaMetadata row without a filter, and its
                // mapper is given no content uri.
                List<MediaUpload> uploadItems = new MediaUploadMapper().createListFromCursor(cursor, null);
                if (listener != null) {
                    listener.onGetItemsForFinalize(uploadItems);
                }
                break;
        }
        // The mappers have read the rows by this point, so listeners receive plain lists and the
        // cursor is closed here.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public interface MediaStorageCallbacks {
        void onGetItemsForUpload(List<UploadMedia> mediaItems);
        void onGetItemsForFinalize(List<MediaUpload> mediaItems);
    }
}
