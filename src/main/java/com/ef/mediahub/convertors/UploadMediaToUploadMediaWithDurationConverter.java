/*
 * Fills in duration, width and height for each video in a list of upload media, editing the items
 * in place and returning the same list; photos pass through untouched.
 */
package com.ef.mediahub.convertors;

import com.ef.mediahub.interactors.MediaInteractor;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.model.mediaitem.MediaItem;

import java.io.IOException;
import java.util.List;

/**
 * Extracts duration and dimensions of video and stores in model
 */
public class UploadMediaToUploadMediaWithDurationConverter
        implements IConverter<List<UploadMedia>, List<UploadMedia>> {
    private MediaInteractor mediaInteractor = new MediaInteractor();

    @Override
    public List<UploadMedia> convert(final List<UploadMedia> uploadMediaList) {
        for (UploadMedia uploadMedia : uploadMediaList) {
            final MediaItem mediaItem = uploadMedia.getMediaItem();

            if(mediaItem.isPhoto()) {
                continue;
            }

            // Each value is read in its own try, so an IOException on one leaves that field as it
            // was and the other two are still read.
            try {
                mediaItem.setDuration(mediaInteractor.getDuration(mediaItem.getContentUri()));
            } catch (IOException e) {
            }

            try {
                mediaItem.setWidth(mediaInteractor.getVideoWidth(mediaItem.getContentUri()));
            } catch (IOException e) {
            }

            try {
                mediaItem.setHeight(mediaInteractor.getVideoHeight(mediaItem.getContentUri()));
            } catch (IOException e) {
            }
        }
        return uploadMediaList;
    }
}
