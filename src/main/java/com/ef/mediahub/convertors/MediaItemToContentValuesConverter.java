/*
 * Turns a list of media items into one row of values per item, each built by the item itself
 * against the source URI given at construction; a null list yields an empty array.
 */
package com.ef.mediahub.convertors;

import android.content.ContentValues;
import android.net.Uri;

import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.List;

public class MediaItemToContentValuesConverter implements IConverter<List<MediaItem>, ContentValues[]> {

	private final Uri sourceUri;

	public MediaItemToContentValuesConverter(Uri sourceUri) {
		this.sourceUri = sourceUri;
	}

	@Override
	public ContentValues[] convert(List<MediaItem> mediaItems) {
		if (mediaItems == null) {
			return new ContentValues[0];
		}
		ContentValues[] cvs = new ContentValues[mediaItems.size()];

		for (int i = 0; i < mediaItems.size(); i++) {
			cvs[i] = mediaItems.get(i).asContentValues(sourceUri);
		}
		return cvs;
	}

}
