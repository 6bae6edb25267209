/*
 * Runs the cache's content-provider work off the calling thread through AsyncQueryHandler:
 * getCachedItems loads previews with chosen content and hands them to the stored listener as
 * MediaItem objects, while deleteCachedItems empties each given table.
 */
package com.ef.mediahub.storage.cache;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.storage.Contract;

import java.util.List;

class CacheQueryHandler extends AsyncQueryHandler {
    private QueryListener listener;

    public CacheQueryHandler(Context context) {
        super(context.getContentResolver());
    }

    /**
     * The listener is kept in a field for the next query callback; every call uses token 0 and no
     * cookie, so the callbacks cannot tell calls apart.
     */
    public void getCachedItems(QueryListener listener) {
        this.listener = listener;

        final String selection = "CHOSEN_CONTENT IS NOT NULL";
        startQuery(0, null, Contract.contentUri(Contract.PreviewTable.class),
                null, selection, null, null);
    }

    public void deleteCachedItems(List<Class> tables) {
        for (Class table : tables) {
            // A null selection deletes every row of the table; one asynchronous delete is issued
            // per table, and each logs its row count in onDeleteComplete.
            startDelete(0, null, Contract.contentUri(table), null, null);
        }
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        if (listener != null) {
            // The list is built before the cursor is closed below, so the listener gets plain
            // objects and must not rely on the cursor.
            List<MediaItem> mediaItems = MediaItem.createListFromCursor(cursor, Contract.contentUri(Contract.PreviewTable.class));
            listener.onQueryComplete(mediaItems);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        super.onDeleteComplete(token, cookie, result);

        Log.d("Mediahub", "onDeleteComplete");
        Log.d("M_CHOSEN", "onDeleteComplete " + result);
    }

    public interface QueryListener{
        void onQueryComplete(List<MediaItem> previews);
    }
}
