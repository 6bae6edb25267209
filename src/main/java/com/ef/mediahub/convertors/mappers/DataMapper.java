package com.ef.mediahub.convertors.mappers;

import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * Tool to translate cursor representation into list of models
 *
 * @param <T> list parameter type
 */
public interface DataMapper<T> {
    final int NOT_INITIALIZED = -1;
    /**
     * SQLite stores booleans as integers, and 1 means true.
     */
    final int SQLITE_TRUE_VALUE = 1;

    T createFromCursor(Cursor cursor, Uri uri);
    List<T> createListFromCursor(Cursor cursor, Uri uri);
}
