/*
 * Builds row values for chosen media: the item id, content URI, picked-up state and UI selection.
 * When the reset flag is set, the picked-up column is always written as false.
 */
package com.ef.mediahub.convertors;

import android.content.ContentValues;

import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.List;

public class ChosenMediaToContentValuesConverter implements IConverter<MediaItem, ContentValues> {

	private final boolean isResetPickedUpState;

	public ChosenMediaToContentValuesConverter(boolean isResetPickedUpState) {
		this.isResetPickedUpState = isResetPickedUpState;
	}

	@Override
	public ContentValues convert(MediaItem mediaItem) {
		ContentValues cv = new ContentValues(3);
		cv.put("ID_MEDIA_CHOSE", mediaItem.getId());
		cv.put("CHOSEN_CONTENT", mediaItem.getContentUri());
		cv.put("CHOOSE", !isResetPickedUpState && mediaItem.getPickedUp());
		cv.put("UI_SELECTED", mediaItem.isSelectedImage());
		return cv;
	}

	public ContentValues[] convert(List<MediaItem> mediaItems) {
		// A null list gives an empty array; otherwise the array keeps the list's order, with one
		// row per item.
		if (mediaItems == null) {
			return new ContentValues[0];
		}
		ContentValues[] cvs = new ContentValues[mediaItems.size()];
		for (int i = 0; i < mediaItems.size(); i++) {
			cvs[i] = convert(mediaItems.get(i));
		}
		return cvs;
	}
}
