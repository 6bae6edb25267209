/*
 * Runs one media sync: it clears the aggregate table through MediaInteractor, fetches photos and
 * videos from the default stores, and saves those videos with thumbnails looked up from a map
 * built over every video. It then saves the photo and video rows in one call and notifies the
 * receiver. No fields are parceled, so CREATOR builds a fresh instance each time.
 */
package com.ef.mediahub.network.cmd;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.MediaItemToLinkPairConverter;
import com.ef.mediahub.interactors.MediaInteractor;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.Command;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Contract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the device's photos and videos and saves them, with video thumbnails, into the media
 * storage table. CMD_SYNC_MEDIA is this command's id.
 */
public class UpdateMediaCommand extends Command {

    /**
     * Created in the constructor, so every instance has its own, including ones rebuilt by
     * CREATOR.
     */
    private final MediaInteractor mediaInteractor;

    public UpdateMediaCommand() {
        this.isNotify = true;
        mediaInteractor = new MediaInteractor();

        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_SYNC_MEDIA);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<UpdateMediaCommand> CREATOR = new Parcelable.Creator<UpdateMediaCommand>() {
        @Override
        public UpdateMediaCommand createFromParcel(Parcel in) {
            return new UpdateMediaCommand();
        }

        @Override
        public UpdateMediaCommand[] newArray(int size) {
            return new UpdateMediaCommand[size];
        }
    };

    @Override
    public void execute(Context context, ResultReceiver receiver) {
        // Taken before super.execute so the logged duration covers the whole command.
        long start = System.currentTimeMillis();
        super.execute(context, receiver);
        mediaInteractor.cleanAggregateTable(this.contentResolver);
        List<MediaItem> photos = mediaInteractor.getDefaultStorePhotos(this.contentResolver);
        Log.d("Mediahub", "New photos: " + photos.size());
        List<MediaItem> videos = mediaInteractor.getDefaultStoreVideos(this.contentResolver);
        Log.d("Mediahub", "New videos: " + videos.size());
        List<MediaItem> allVideos = mediaInteractor.getAllVideos(contentResolver);

        // The thumbnail map is built from all videos, while only the default-store videos are
        // saved with it.
        HashMap<String, String> thumbs = new MediaItemToLinkPairConverter().convert(allVideos);
        mediaInteractor.saveVideoWithThumb(context, videos, thumbs);

        List<ContentValues> contentValues = new ArrayList<>();
        // Photo rows come before video rows in the list given to saveAllMedia.
        contentValues.addAll(transformToContentValues(photos));
        contentValues.addAll(transformToContentValues(videos));
        mediaInteractor.saveAllMedia(contentResolver, contentValues);
        // Sent only after saveAllMedia returns.
        notifyListeners(receiver);
        Log.d("Mediahub", "Command is finished with time" + (System.currentTimeMillis() - start));
    }

    /**
     * Builds one row per item in input order, each from the media storage table URI. An empty list
     * gives an empty list.
     */
    private List<ContentValues> transformToContentValues(List<MediaItem> images) {
        List<ContentValues> cvs = new ArrayList<>(images.size());
        for (MediaItem image : images) {
            cvs.add(image.asContentValues(Contract.contentUri(Contract.MediaStorageTable.class)));
        }
        return cvs;
    }
}
