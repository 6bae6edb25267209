/*
 * Maps rows of chosen media into MediaItems that carry only an ID and a UI-selected flag. Column
 * positions are cached on the first row and reused after that.
 */
package com.ef.mediahub.convertors.mappers.tagitem;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.convertors.mappers.DataMapper;
import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class ChoosenMediaMapper implements DataMapper<MediaItem> {

  /**
   * Both positions use -1 as the not-yet-resolved marker, and idIdx doubles as the guard.
   */
  private int idIdx = NOT_INITIALIZED;
  private int selectedIdx = NOT_INITIALIZED;

  @Override public MediaItem createFromCursor(Cursor cursor, Uri uri) {
    initIndexes(cursor);
    MediaItem mediaItem = new MediaItem();
    mediaItem.setId(cursor.getInt(idIdx));
    // The item is selected only when UI_SELECTED holds 1. Every other MediaItem field keeps its
    // default value.
    mediaItem.setSelectedImage(cursor.getInt(selectedIdx) == SQLITE_TRUE_VALUE);
    return mediaItem;
  }

  @Override public List<MediaItem> createListFromCursor(Cursor cursor, Uri uri) {
    List<MediaItem> mediaItems = new ArrayList<>();
    // A null or empty cursor returns an empty list. moveToFirst rewinds the cursor, so rows are
    // read from the start.
    if (cursor != null && cursor.moveToFirst()) {
      do {
        mediaItems.add(createFromCursor(cursor, uri));
      } while (cursor.moveToNext());
    }
    return mediaItems;
  }

  private void initIndexes(Cursor cursor) {
    if (idIdx != NOT_INITIALIZED) {
      return;
    }
    // The ID comes from ID_MEDIA_CHOSE, the chosen-media key, not from ID_MEDIA. getColumnIndex
    // gives -1 rather than throwing when a column is absent.
    idIdx = cursor.getColumnIndex("ID_MEDIA_CHOSE");
    selectedIdx = cursor.getColumnIndex("UI_SELECTED");
  }
}
