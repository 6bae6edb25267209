/*
 * Splits a media item's content path into a directory and a file name for a FileParams.
 */
package com.ef.mediahub.convertors;

import com.ef.mediahub.model.FileParams;
import com.ef.mediahub.model.mediaitem.MediaItem;

public class ContentToFileParamsConvertor implements IConverter<MediaItem, FileParams> {

	@Override
	public FileParams convert(MediaItem mediaItem) {
		FileParams contentParams = new FileParams();
		contentParams.setDirectoryName(getDirectory(mediaItem.getContentUri()));
		contentParams.setFileName(getName(mediaItem.getContentUri()));
		return contentParams;
	}

	private String getName(String absolutePath) {
		String[] split = absolutePath.split("/");
		// A path made only of slashes splits into an empty array, because split drops trailing
		// empty strings.
		if (split.length == 0) {
			throw new IllegalArgumentException("Did you pass valid image path?");
		} else {
			return split[split.length - 1];
		}
	}

	private String getDirectory(String absolutePath) {
		String[] split = absolutePath.split("/");
		if (split.length == 0) {
			throw new IllegalArgumentException("Did you pass valid image path?");
		} else {
			// Example: /sdcard/DCIM/a.jpg gives /sdcard/DCIM; the path must contain a slash, or
			// substring throws.
			return absolutePath.substring(0, absolutePath.lastIndexOf("/"));
		}
	}
}
