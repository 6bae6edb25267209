/*
 * Maps each item's content URI to its thumbnail URI; items that share a content URI keep the last
 * thumbnail, and the list must not be null.
 */
package com.ef.mediahub.convertors;

import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.HashMap;
import java.util.List;

public class MediaItemToLinkPairConverter implements IConverter<List<MediaItem>, HashMap<String, String>> {
	@Override
	public HashMap<String, String> convert(List<MediaItem> mediaItems) {
		HashMap<String, String> uris = new HashMap<>();
		for (MediaItem item : mediaItems) {
			uris.put(item.getContentUri(), item.getThumbnailUri());
		}
		return uris;
	}
}
