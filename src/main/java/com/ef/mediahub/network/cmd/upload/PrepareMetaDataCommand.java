/*
 * Builds the credential request for one media item on the device, without a network call. It
 * checks that the file exists, derives metadata for the file and its thumbnail, and adds the group
 * or life-club id, the activity tag and an upload-method string. The MediaCredential goes to
 * listeners under EXTRA_MESSAGE with code CMD_AWS_MEDIA_PREPARED. That is the type
 * MediaUploadCredentialCommand sends. Both constructors set the same code and starting status.
 */
package com.ef.mediahub.network.cmd.upload;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.mediahub.BuildConfig;
import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.MediaItemToUploadMetadataConverter;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.MediaCredential;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.Metadata;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.Command;
import com.ef.mediahub.network.Params;

import java.io.File;

public class PrepareMetaDataCommand extends Command {

    /**
     * Filled with BuildConfig.VERSION_NAME; a version name of "2.3" gives "MediaHub Android 2.3".
     */
    private static final String UPLOAD_METHOD = "MediaHub Android %s";

    public static final Parcelable.Creator<PrepareMetaDataCommand> CREATOR = new Parcelable.Creator<PrepareMetaDataCommand>() {
        @Override
        public PrepareMetaDataCommand createFromParcel(Parcel source) {
            return new PrepareMetaDataCommand(source);
        }

        @Override
        public PrepareMetaDataCommand[] newArray(int size) {
            return new PrepareMetaDataCommand[size];
        }
    };

    private final UploadMedia uploadItem;
    private final MediaItemMetadata mediaItemMetadata;

    public PrepareMetaDataCommand(UploadMedia uploadItem, MediaItemMetadata uploadingMetadata) {
        this.uploadItem = uploadItem;
        this.mediaItemMetadata = uploadingMetadata;
        isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_AWS_MEDIA_PREPARED);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    /**
     * Reads the upload item and then the metadata, the order writeToParcel writes them.
     */
    protected PrepareMetaDataCommand(Parcel in) {
        uploadItem = in.readParcelable(Metadata.class.getClassLoader());
        mediaItemMetadata = in.readParcelable(MediaItemMetadata.class.getClassLoader());
        isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_AWS_MEDIA_PREPARED);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    @Override
    public void execute(Context context, ResultReceiver resultReceiver) {
        super.execute(context, resultReceiver);
        Log.d("Mediahub", "PrepareMetaDataCommand: start");
        // A missing item takes the error path and returns before any credential is built or
        // listeners are notified.
        if (uploadItem == null) {
            handleError();
            return;
        }

        Log.d("UPLOAD", "Hash another: " + uploadItem.toString());
        final MediaItem mediaItem = uploadItem.getMediaItem();
        // The content URI string is used directly as a file-system path.
        final File file = new File(mediaItem.getContentUri());

        // When the file is missing, execution ends in the unchecked exception below, not in an
        // error status, and listeners are not notified.
        if (file.exists()) {
            // The flag selects which of the two results is built: false produces the value passed
            // to setMetadata, true the one passed to setThumbnailMetadata.
            final MediaItemToUploadMetadataConverter converter = new MediaItemToUploadMetadataConverter(false);
            final Metadata metadata = converter.convert(uploadItem.getMediaItem());
            final MediaItemToUploadMetadataConverter converterThumb = new MediaItemToUploadMetadataConverter(true);
            final Metadata thumbnailMetaData = converterThumb.convert(uploadItem.getMediaItem());
            final MediaCredential mediaCredential = new MediaCredential();

            // Exactly one of the two ids is set, chosen by whether the metadata belongs to a life
            // club.
            if (mediaItemMetadata.isLifeClub()) {
                mediaCredential.setLifeClubId(mediaItemMetadata.getGroupId());
            } else {
                mediaCredential.setGroupId(mediaItemMetadata.getGroupId());
            }
            mediaCredential.setActivityType(mediaItemMetadata.getActivityTagId());
            mediaCredential.setUploadMethod(String.format(UPLOAD_METHOD, BuildConfig.VERSION_NAME));
            mediaCredential.setMetadata(metadata);
            mediaCredential.setThumbnailMetadata(thumbnailMetaData);
            Log.d("Mediahub", "PrepareMetaDataCommand: end");
            // The credential is put before notifying, so listeners find it in the same bundle.
            result.putParcelable(Params.CommandMessage.EXTRA_MESSAGE, mediaCredential);
            notifyListeners(resultReceiver);
        } else {
            throw new RuntimeException("File is not exist");
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uploadItem, flags);
        dest.writeParcelable(this.mediaItemMetadata, flags);
    }
}
