package com.ef.mediahub.domain;

import android.content.Context;
import android.os.Environment;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.utils.FileManager;

import java.io.File;
import java.io.IOException;

/**
 * Names and places the files the upload pipeline writes. They all live in the hidden folder under
 * the app's external Pictures directory, the one CopyMediaFilesCommand copies into and Cache.clean
 * wipes. Names come from the content's file name, so a retried item finds the files its first
 * run wrote.
 */
public class MediaService {
    private static final String THUMBNAIL_SUFFIX = "_thumb";
    /**
     * ImageThumbnailUtil drops a thumbnail's extension and FileManager.saveFile writes it back as
     * a JPEG under this extension.
     */
    private static final String THUMBNAIL_EXTENSION = ".jpg";

    /**
     * A copy of the item whose thumbnail (isThumbnail) or content path is a writable file in the
     * hidden folder; the other path stays as it was. For content already copied into the hidden
     * folder the path is that same file, which is left untouched.
     */
    public MediaItem getTempMediaItem(Context context, MediaItem mediaItem, boolean isThumbnail) {
        MediaItem tempItem = copyOf(mediaItem);
        File hiddenFolder = getHiddenFolder(context);
        File file;
        if (isThumbnail) {
            file = new File(hiddenFolder, getVideoThumbName(mediaItem.getContentUri()));
            tempItem.setThumbnailUri(file.getAbsolutePath());
        } else {
            file = new File(hiddenFolder, new File(mediaItem.getContentUri()).getName());
            tempItem.setContentUri(file.getAbsolutePath());
        }
        try {
            // Does nothing when the file is already there.
            file.createNewFile();
        } catch (IOException e) {
            Log.e("Mediahub", "Failed to create " + file, e);
        }
        return tempItem;
    }

    /**
     * A copy of the item with both its content and its thumbnail at their hidden-folder paths,
     * the item as preprocessing leaves it. No file is created.
     */
    public MediaItem getFinalMediaItem(Context context, MediaItem mediaItem) {
        MediaItem finalItem = copyOf(mediaItem);
        File hiddenFolder = getHiddenFolder(context);
        finalItem.setContentUri(new File(hiddenFolder, new File(mediaItem.getContentUri()).getName()).getAbsolutePath());
        finalItem.setThumbnailUri(new File(hiddenFolder, getVideoThumbName(mediaItem.getContentUri())).getAbsolutePath());
        return finalItem;
    }

    /**
     * The thumbnail's file name for the content at path: "/a/clip.mp4" gives "clip_thumb.jpg".
     */
    public String getVideoThumbName(String path) {
        return FileManager.extractPrefixFromPath(path) + THUMBNAIL_SUFFIX + THUMBNAIL_EXTENSION;
    }

    private File getHiddenFolder(Context context) {
        // addHiddenFolderToPath creates the folder when it is missing.
        return new FileManager(context)
                .addHiddenFolderToPath(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Keeps what the upload reads besides the paths: id, MIME type, size, and a video's duration,
     * width and height (PrepareDataCommand's values).
     */
    private MediaItem copyOf(MediaItem mediaItem) {
        MediaItem copy = new MediaItem();
        copy.setId(mediaItem.getId());
        copy.setMimeType(mediaItem.getMimeType());
        copy.setSize(mediaItem.getSize());
        copy.setDuration(mediaItem.getDuration());
        copy.setWidth(mediaItem.getWidth());
        copy.setHeight(mediaItem.getHeight());
        copy.setContentUri(mediaItem.getContentUri());
        copy.setThumbnailUri(mediaItem.getThumbnailUri());
        return copy;
    }
}
