/*
 * Splits both the content path and the thumbnail path of a media item into a file name and a
 * directory, returning content first and thumbnail second.
 */
package com.ef.mediahub.convertors;

import android.util.Pair;

import com.ef.mediahub.model.FileParams;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.utils.FileManager;

public class MediaItemToFileParamsConverter implements IConverter<MediaItem, Pair<FileParams, FileParams>> {
	@Override
	public Pair<FileParams, FileParams> convert(MediaItem mediaItem) {
		if (mediaItem == null) {
			// A null item yields two empty FileParams instead of failing, so callers always
			// receive a pair.
			return new Pair<>(new FileParams(), new FileParams());
		}
		FileParams contentParams = new FileParams();
		contentParams.setFileName(FileManager.extractNameWithSuffixFromPath(mediaItem.getContentUri()));
		contentParams.setDirectoryName(FileManager.extractPathWithoutName(mediaItem.getContentUri()));

		FileParams thumbnailParams = new FileParams();
		thumbnailParams.setFileName(FileManager.extractNameWithSuffixFromPath(mediaItem.getThumbnailUri()));
		thumbnailParams.setDirectoryName(FileManager.extractPathWithoutName(mediaItem.getThumbnailUri()));
		return new Pair<>(contentParams, thumbnailParams);
	}
}
