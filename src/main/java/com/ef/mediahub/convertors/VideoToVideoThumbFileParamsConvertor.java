/*
 * Derives where a video's thumbnail lives: getMediaItems sets the thumbnail URI beside the content
 * file, and convert splits that URI into directory and file name.
 */
package com.ef.mediahub.convertors;

import com.ef.mediahub.domain.MediaService;
import com.ef.mediahub.model.FileParams;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.utils.FileManager;

import java.io.File;

public class VideoToVideoThumbFileParamsConvertor implements IConverter<MediaItem, FileParams> {
    private MediaService mediaService = new MediaService();

    @Override
    public FileParams convert(MediaItem input) {

        FileParams imageFileParams = new FileParams();

        imageFileParams.setDirectoryName(FileManager.extractPathWithoutName(input.getThumbnailUri()));
        imageFileParams.setFileName(FileManager.extractNameWithSuffixFromPath(input.getThumbnailUri()));

        return imageFileParams;
    }

    public MediaItem getMediaItems(MediaItem input) {
        // The thumbnail sits in the content file's directory under the name MediaService gives;
        // the item is changed in place and returned.
        input.setThumbnailUri(
                new File(
                        FileManager.extractPathWithoutName(input.getContentUri()),
                        mediaService.getVideoThumbName(input.getContentUri())
                ).getAbsolutePath()
        );

        return input;
    }
}
