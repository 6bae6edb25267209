/*
 * Splits a media item's thumbnail path into the directory and file name held by FileParams.
 */
package com.ef.mediahub.convertors;

import com.ef.mediahub.model.FileParams;
import com.ef.mediahub.model.mediaitem.MediaItem;

/**
 * Extracts file params from scaled image model
 */
public class ThumbnailToFileParamsConvertor implements IConverter<MediaItem, FileParams> {
    @Override
    public FileParams convert(MediaItem input) {
        final FileParams imageFileParams = new FileParams();
        imageFileParams.setDirectoryName(getDirectory(input.getThumbnailUri()));
        imageFileParams.setFileName(getName(input.getThumbnailUri()));

        return imageFileParams;
    }

    private String getName(String path) {
        // split drops trailing empty parts, so a path such as "/" gives no elements and is
        // rejected; for "/a/b/c.jpg" the last part is "c.jpg".
        final String[] pathElements = path.split("/");
        if (pathElements.length == 0) {
            throw new IllegalArgumentException("Did you pass valid image path?");
        }

        return pathElements[pathElements.length - 1];
    }

    private String getDirectory(String path) {
        final String[] pathElements = path.split("/");
        if (pathElements.length == 0) {
            throw new IllegalArgumentException("Did you pass valid image path?");
        }

        // Cuts at the last slash, so "/a/b/c.jpg" gives "/a/b"; a path with no slash makes
        // substring throw.
        return path.substring(0, path.lastIndexOf("/"));
    }

}
