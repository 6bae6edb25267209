/*
 * Builds upload metadata for either the thumbnail or the content file of a media item, chosen once
 * at construction. Thumbnails and photos take their size and MIME type from the file on disk,
 * while videos take duration, size and MIME type from the item's own fields. Non-null items get
 * the file name and an MD5 hash of the chosen file.
 */
package com.ef.mediahub.convertors;

import androidx.core.util.Pair;

import com.ef.mediahub.interactors.MediaInteractor;
import com.ef.mediahub.model.Metadata;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.utils.FileManager;

import java.io.File;

public class MediaItemToUploadMetadataConverter implements IConverter<MediaItem, Metadata> {

	private boolean isThumbnail;

	private final MediaInteractor mediaInteractor;

	/**
	 * @param isThumbnail {@code true} if you want to get metadata for thumbnail, {@code false} if for content
	 */
	public MediaItemToUploadMetadataConverter(boolean isThumbnail) {
		this.isThumbnail = isThumbnail;
		mediaInteractor = new MediaInteractor();
	}

	@Override
	public Metadata convert(MediaItem mediaItem) {
		if (mediaItem == null) {
			// A null item yields an empty Metadata rather than an error.
			return new Metadata();
		}
		String uri = isThumbnail ? mediaItem.getThumbnailUri() : mediaItem.getContentUri();
		String mime = mediaItem.getMimeType();
		String fileName = FileManager.extractNameWithSuffixFromPath(uri);
		// An unreadable file gives an empty hash, because the hash converter returns an empty
		// string on failure.
		String hash = getHash(uri);

		// A thumbnail is always treated as an image, even when the item is a video.
		return isThumbnail ? getImageMetadata(uri, mime, fileName, hash)
				: mediaItem.isPhoto() ? getImageMetadata(uri, mime, fileName, hash)
				: getVideoMetadata(mediaItem, fileName, hash);
	}

	private String getHash(String contentUri) {
		return new FileToHashConverter().convert(new File(contentUri));
	}

	private Metadata getVideoMetadata(MediaItem mediaItem, String fileName, String hash) {
		Metadata videoMetadata = new Metadata();
		videoMetadata.setFileName(fileName);

		videoMetadata.setDuration(mediaItem.getDuration());
		videoMetadata.setHeight(String.valueOf(mediaItem.getHeight()));
		videoMetadata.setWidth(String.valueOf(mediaItem.getWidth()));
		videoMetadata.setMime(mediaItem.getMimeType());
		videoMetadata.setHash(hash);
		return videoMetadata;
	}

	private Metadata getImageMetadata(String uri, String mime, String fileName, String hash) {
		Metadata imageMetadata = new Metadata();
		imageMetadata.setFileName(fileName);

		Pair<Integer, Integer> imageOptions = mediaInteractor.getImageOptions(uri);
		imageMetadata.setHeight(String.valueOf(imageOptions.first));
		imageMetadata.setWidth(String.valueOf(imageOptions.second));
		imageMetadata.setMime(FileManager.getMimeType(uri));
		imageMetadata.setHash(hash);
		return imageMetadata;
	}
}
