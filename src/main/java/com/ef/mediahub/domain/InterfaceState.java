/*
 * Derives upload-progress figures from a cursor over rows that have a STATE column. Totals come
 * from getCount; the counting methods walk the rows with moveToNext from the cursor's current
 * position and leave it past the last row. A second walk on the same cursor without repositioning
 * it therefore counts nothing, and isDone performs such a walk.
 */
package com.ef.mediahub.domain;

import android.database.Cursor;
import android.text.TextUtils;

import com.ef.mediahub.model.MediaState;

public class InterfaceState {

    public boolean isPending(Cursor cursor) {
        return cursor.getCount() != 0;
    }

    public boolean isDone(Cursor cursor) {
        // Example: three rows that are all UPLOADED give 3 == 3, so true; an empty cursor gives 0
        // == 0, also true.
        return cursor.getCount() == getAmountOfConfirmedItems(cursor);
    }

    public int getTotalItems(Cursor cursor) {
        return cursor.getCount();
    }

    public int getUploadedItems(Cursor cursor) {
        int uploadedCounter = 0;
        int columnState = cursor.getColumnIndex("STATE");
        while (cursor.moveToNext()) {
            String state = cursor.getString(columnState);
            // Compares the raw string, so an unknown state counts as not uploaded instead of
            // throwing.
            uploadedCounter += MediaState.UPLOADED.toString().equals(state) ? 1 : 0;
        }
        return uploadedCounter;
    }

    public int getAmountOfConfirmedItems(Cursor cursor) {
        int confirmedCounter = 0;
        int columnState = cursor.getColumnIndex("STATE");
        while (cursor.moveToNext()) {
            String state = cursor.getString(columnState);
            // A null or empty state maps to NO_STATE; a non-empty value that matches no MediaState
            // constant makes valueOf throw IllegalArgumentException.
            MediaState mediaState = TextUtils.isEmpty(state) ? MediaState.NO_STATE : MediaState.valueOf(state);
            confirmedCounter += mediaState == MediaState.UPLOADED ? 1 : 0;
        }
        return confirmedCounter;
    }

}
