package com.ef.mediahub.ui.datasource;

import android.net.Uri;

/**
 * Position-based read access to items built from a cursor and a Uri.
 */
public interface DataSource<T, Cursor> {

    public int getCount();

    public void update(Cursor cursor, Uri uri);

    public T getForPosition(int position);

}
