/*
 * Wraps a media item in an UploadMedia that carries the student list given at construction.
 */
package com.ef.mediahub.convertors;

import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.model.mediaitem.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates upload media with students attached
 */
public class MediaToUploadMediaConverter implements IConverter<MediaItem, UploadMedia> {
    private List<String> students = new ArrayList<>();

    public MediaToUploadMediaConverter(final List<String> students) {
        // The caller's list itself is stored, not copied, so every UploadMedia from this converter
        // shares it and sees any later change to it.
        this.students = students;
    }

    @Override
    public UploadMedia convert(final MediaItem input) {
        if (input == null) {
            return new UploadMedia();
        }

        final UploadMedia uploadMedia = new UploadMedia();
        uploadMedia.setMediaItem(input);

        uploadMedia.setStudents(students);

        return uploadMedia;
    }
}
