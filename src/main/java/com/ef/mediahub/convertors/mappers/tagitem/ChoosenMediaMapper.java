package com.ef.mediahub.convertors.mappers.tagitem;

import android.database.Cursor;
import android.net.Uri;

import com.ef.mediahub.convertors.mappers.DataMapper;
import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads only the chosen-media id and the UI_SELECTED flag. Other MediaItem fields keep their
 * defaults.
 */
public class ChoosenMediaMapper implements DataMapper<MediaItem> {

  private int idIdx = -1;
  private int selectedIdx = -1;

  @Override public MediaItem createFromCursor(Cursor cursor, Uri uri) {
    initIndexes(cursor);
    MediaItem mediaItem = new MediaItem();
    mediaItem.setId(cursor.getInt(idIdx));
    // Any value other than 1 counts as unselected.
    mediaItem.setSelectedImage(cursor.getInt(selectedIdx) == 1);
    return mediaItem;
  }

  @Override public List<MediaItem> createListFromCursor(Cursor cursor, Uri uri) {
    List<MediaItem> mediaItems = new ArrayList<>();
    // A null or empty cursor gives an empty list.
    if (cursor != null && cursor.moveToFirst()) {
      do {
        mediaItems.add(createFromCursor(cursor, uri));
      } while (cursor.moveToNext());
    }
    return mediaItems;
  }

  /**
   * Indexes resolve once, from the first cursor seen.
   */
  private void initIndexes(Cursor cursor) {
    if (idIdx != -1) {
      return;
    }
    idIdx = cursor.getColumnIndex("ID_MEDIA_CHOSE");
    selectedIdx = cursor.getColumnIndex("UI_SELECTED");
  }
}
