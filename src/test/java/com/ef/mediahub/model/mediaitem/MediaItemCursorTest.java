/*
 * Checks that MediaItem's cursor factories pick their column mapping from the content URI they are
 * given. The same one-row MatrixCursor carries both the storage columns and the picker flags, so
 * whichever fields come back show which mapper ran: the storage table's URI, even in its no-notify
 * form, leaves the picker flag unset, while the chosen-media table's URI sets both flags.
 */
package com.ef.mediahub.model.mediaitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.ef.mediahub.storage.Contract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaItemCursorTest {

    /**
     * CHOOSE and UI_SELECTED are the picker flags; only the chosen-media mapping reads them.
     */
    private static final String[] COLUMNS = {"ID_MEDIA", "THUMBNAIL", "CONTENT", "MIME_TYPE", "SIZE", "CHOOSE", "UI_SELECTED"};

    private static MatrixCursor row() {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // Both flags are 1, so a mapper that reads them must report the item as picked and
        // selected.
        cursor.addRow(new Object[]{7, "/t.jpg", "/c.mp4", "video/mp4", 2048L, 1, 1});
        return cursor;
    }

    @Test
    public void theUriPicksTheMapperAndSkipNotifyFindsTheSameOne() {
        List<MediaItem> stored = MediaItem.createListFromCursor(row(),
                Contract.contentUriNoNotify(Contract.MediaStorageTable.class));
        assertEquals(1, stored.size());
        MediaItem item = stored.get(0);
        assertEquals(7, item.getId());
        assertEquals("/c.mp4", item.getContentUri());
        assertEquals(2048L, item.getSize());
        assertTrue(item.isVideo());
        // The storage table's mapper does not read the picker flags; the chosen table's does.
        assertFalse(item.getPickedUp());

        MatrixCursor chosenCursor = row();
        // createFromCursor reads the current row, so the cursor is moved onto its only row first;
        // the list factory above is given an unpositioned cursor and still returns that row.
        chosenCursor.moveToFirst();
        MediaItem chosen = MediaItem.createFromCursor(chosenCursor, Contract.contentUri(Contract.ChosenMediaTable.class));
        assertTrue(chosen.getPickedUp());
        assertTrue(chosen.isSelectedImage());
    }
}
