/*
 * Keeps a list of tag items read from a cursor and tells one optional listener whether any item is
 * selected. It also rewrites the chosen-media table so that at most one media item is marked
 * selected. update maps the cursor into the list and then notifies the listener.
 * updateGalleryModel reads every media item from its cursor, flags only the one at the given
 * index, converts the list to ContentValues and bulk-inserts it through the inner StorageService,
 * then moves the cursor to that index.
 */
package com.ef.mediahub.domain;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.convertors.ChosenMediaToContentValuesConverter;
import com.ef.mediahub.convertors.mappers.tagitem.StudentDataMapper;
import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.storage.Contract;

import java.util.ArrayList;
import java.util.List;

public class GalleryService {

    private ContentResolver cr;
    /**
     * -1 never equals a list index, so passing it unselects every item.
     */
    private static final Integer NON_SELECTED = -1;
    private List<TagItem> studentsDatasource = new ArrayList<>();
    private StorageService storageService = new StorageService();
    private StudentListener listener;

    private class StorageService {
        public int updateModelState(Uri uri, ContentValues[] valuesArray,
                                    ContentResolver cr) {
            return cr.bulkInsert(uri, valuesArray);
        }
    }

    public GalleryService(Context context) {
        this.cr = context.getContentResolver();
    }

    public void setListener(StudentListener listener) {
        this.listener = listener;
    }

    public void update(Cursor cursor) {
        studentsDatasource = new StudentDataMapper().createListFromCursor(cursor, null);
        notifyListeners();
    }

    public boolean isAnyStudentChecked() {
        for (TagItem tagItem : studentsDatasource) {
            if (tagItem.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void clearSelection(Cursor cursor, Uri allItems) {
        updateGalleryModel(NON_SELECTED, cursor, allItems);
    }

    public void updateGalleryModel(int position, Cursor cursor, Uri allItems) {
        // Rewinds the cursor to its first row before the items are read.
        cursor.moveToFirst();
        List<MediaItem> itemList = MediaItem.createListFromCursor(cursor, allItems);
        int sizeOfItems = itemList.size();
        for (int index = 0; index < sizeOfItems; index++) {
            MediaItem mediaItem = itemList.get(index);
            // Example: with four items and position 2, only index 2 becomes true and the other
            // three become false.
            mediaItem.setSelectedImage(index == position);
        }

        ChosenMediaToContentValuesConverter converter = new ChosenMediaToContentValuesConverter(false);
        ContentValues[] valuesArray = converter.convert(itemList);
        storageService.updateModelState(
                Contract.contentUri(Contract.ChosenMediaTable.class), valuesArray, cr);
        // Leaves the cursor on the chosen row; for -1 this puts it before the first row.
        cursor.moveToPosition(position);

    }

    private void notifyListeners() {
        if (listener != null) {
            // The listener gets true if any mapped item is selected; when no listener is set,
            // update still replaces the list.
            listener.onUpdate(
                    isAnyStudentChecked()
            );
        }
    }

    public interface StudentListener {
        void onUpdate(boolean isStudentChecked);
    }

}
