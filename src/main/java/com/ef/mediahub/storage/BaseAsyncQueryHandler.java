/*
 * Runs content provider operations off the calling thread through AsyncQueryHandler. Insert,
 * update and delete are sent with token 0 and no cookie, and their completions are not handled
 * here. When a query started with the inherited startQuery finishes, the cursor is turned into a
 * list by the DataMapper given to setListener and handed to the listener, then closed.
 */
package com.ef.mediahub.storage;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.convertors.mappers.DataMapper;

import java.util.List;

public class BaseAsyncQueryHandler extends AsyncQueryHandler {

    private QueryListener listener;
    private DataMapper dataMapper;

    public interface QueryListener<T> {
        void onQueryComplete(List<T> items);
    }

    public BaseAsyncQueryHandler(ContentResolver cr) {
        super(cr);
    }

    /**
     * Token 0 and a null cookie are used for every write, so completions cannot tell calls apart.
     */
    public void update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        startUpdate(0, null, uri, contentValues, selection, selectionArgs);
    }

    public void insert(Uri uri, ContentValues contentValues) {
        startInsert(0, null, uri, contentValues);
    }

    public void delete(Uri uri, String selection, String[] selectionArgs) {
        startDelete(0, null, uri, selection, selectionArgs);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        // Results reach the listener only when both a listener and a mapper are set; a listener
        // alone gets nothing.
        if (listener != null && dataMapper != null) {
            List list = dataMapper.createListFromCursor(cursor, null);
            listener.onQueryComplete(list);
        }
        // The cursor is closed here after mapping, so listeners get only the mapped list.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Listener and mapper are replaced together; each later query result goes to the pair set
     * last.
     */
    public void setListener(QueryListener listener, DataMapper dataMapper) {
        this.listener = listener;
        this.dataMapper = dataMapper;
    }
}
