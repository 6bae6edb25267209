/*
 * Moves media through pre-processing and upload by chaining asynchronous steps that report back
 * through callbacks. prepareData sends the whole batch to the server and hands the reply to
 * UploadListener.onPreparedComplete. uploadItem then pre-processes a single item with the image or
 * video policy, or skips that step when the item is already PREPROCESSED. onPreprocessFinish
 * starts PrepareMetaDataCommand, and any command result other than the prepare and confirmation
 * replies is read as credentials and starts the matching upload policy. The current item and
 * metadata live in fields because later callbacks arrive without them, so only one item can be in
 * flight at a time.
 */
package com.ef.mediahub.domain.upload;

import android.content.Context;
import android.os.Bundle;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.MediaToScaledMediaConverter;
import com.ef.mediahub.convertors.MediaToUploadMediaConverter;
import com.ef.mediahub.domain.upload.policies.ImagePreprocessPolicy;
import com.ef.mediahub.domain.upload.policies.PreprocessPolicy;
import com.ef.mediahub.domain.upload.policies.UploadImagePolicy;
import com.ef.mediahub.domain.upload.policies.UploadPolicy;
import com.ef.mediahub.domain.upload.policies.UploadVideoPolicy;
import com.ef.mediahub.domain.upload.policies.VideoPreprocessPolicy;
import com.ef.mediahub.model.MediaCredential;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.MediaState;
import com.ef.mediahub.model.MediaUpload;
import com.ef.mediahub.model.Status;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.PrepareDataCommand;
import com.ef.mediahub.network.cmd.upload.CommitBatchMediaUploadCommand;
import com.ef.mediahub.network.cmd.upload.PrepareMetaDataCommand;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager implements PreprocessPolicy.Callbacks, AppResultReceiver.CommandListener {

    /**
     * There is one upload policy and one pre-process policy per media kind. uploadItem and
     * onCommandSuccess choose between them by the item's photo or video flag, while cancel stops
     * all four.
     */
    private final UploadPolicy uploadVideoPolicy;
    private final UploadPolicy uploadImagePolicy;
    private final PreprocessPolicy imagePolicy;
    private final PreprocessPolicy videoPolicy;
    private final Context context;
    private final AppResultReceiver resultReceiver;
    private final UploadListener uploadListener;
    /**
     * Set by uploadItem and replaced by the pre-processed copy in onPreprocessFinish; the default
     * branch of onCommandSuccess uploads whatever this field holds at that moment.
     */
    private UploadMedia mediaItem;
    private MediaItemMetadata mediaItemMetadata;

    public NetworkManager(Context context, AppResultReceiver resultReceiver,
                          UploadListener uploadListener, String authToken) {
        this.context = context;
        this.resultReceiver = resultReceiver;
        // This object is passed as the policies' Callbacks, so results of process() come back
        // through onPreprocessFinish or onPreprocessFailed.
        imagePolicy = new ImagePreprocessPolicy(context, this);
        videoPolicy = new VideoPreprocessPolicy(context, this);
        uploadImagePolicy = new UploadImagePolicy(context, uploadListener,
                resultReceiver, authToken);
        uploadVideoPolicy = new UploadVideoPolicy(context, uploadListener,
                resultReceiver, authToken);
        this.uploadListener = uploadListener;
    }

    public void uploadItem(UploadMedia mediaItem, MediaItemMetadata mediaItemMetadata) {
        // UploadManager calls this with null once its queue is empty, so a null item simply
        // returns and leaves the fields from the previous item in place.
        if (mediaItem == null) {
            return;
        }
        this.mediaItem = mediaItem;
        this.mediaItemMetadata = mediaItemMetadata;
        // An item already marked PREPROCESSED is only scaled and converted here. It is then fed to
        // onPreprocessFinish with a successful Status, as if a policy had finished it.
        if (mediaItem.getState() == MediaState.PREPROCESSED) {
            Log.d("MEDIA_UPLOAD", "[ATTENTION] just skip pre-processing");
            MediaItem mediaItemScaled = new MediaToScaledMediaConverter(context, mediaItem.isPhoto())
                    .convert(mediaItem.getMediaItem());
            MediaToUploadMediaConverter convertor = new MediaToUploadMediaConverter
                    (mediaItem.getStudents());
            onPreprocessFinish(new Status(true), convertor.convert(mediaItemScaled));
        } else {
            Log.d("MEDIA_UPLOAD", "[ATTENTION] pre-processing");
            if (mediaItem.isPhoto()) {
                imagePolicy.process(context, mediaItem);
            } else {
                videoPolicy.process(context, mediaItem);
            }
        }
    }

    @Override
    public void onPreprocessFinish(Status status, UploadMedia mediaItem) {
        if (status.isSuccess()) {
            this.mediaItem = mediaItem;
            // The same result receiver is also handed to both upload policies, so it is pointed
            // back at this object before the command starts; the metadata reply then arrives in
            // onCommandSuccess.
            resultReceiver.setupListener(this);
            new PrepareMetaDataCommand(this.mediaItem, mediaItemMetadata).start(context, resultReceiver);
        } else {
            Log.d("Mediahub", "Pre-processor has been failed");
            uploadListener.onUploadFailed();
        }
    }

    @Override
    public void onPreprocessFailed(Status status, UploadMedia mediaItem) {
        if (uploadListener != null) {
            uploadListener.onUploadFailed();
        }
    }

    @Override
    public void onCommandProgress(Bundle data) {

    }

    @Override
    public void onCommandSuccess(Bundle data) {
        // The command id in the result Bundle decides the next step. The batch-prepare reply goes
        // to the listener, the confirmation reply finishes the item, and every other id is treated
        // as the credentials reply for mediaItem.
        int commandId = data.getInt(Params.CommandMessage.EXTRA_CMD);
        switch (commandId) {
            case Params.Command.CMD_PREPARE_MEDIA:
                Log.d("Mediahub", "CMD_PREPARE_MEDIA");
                Log.d("PREP_TEST", "[3] PrepareData receive data");
                ArrayList<UploadMedia> mediaItems = data
                        .getParcelableArrayList(Params.CommandMessage.EXTRA_MESSAGE);
                if (uploadListener != null) {
                    uploadListener.onPreparedComplete(mediaItems);
                }
                break;
            case Params.Command.CMD_AWS_MEDIA_CONFIRMATION:
                Log.d("MEDIA_FINALIZED", "CMD_AWS_MEDIA_CONFIRMATION");
                if (uploadListener != null) {
                    uploadListener.onUploadCompleted();
                }
                break;
            default:
                // Any other command carries the upload credentials for the current item
                MediaCredential credentials = data
                        .getParcelable(Params.CommandMessage.EXTRA_MESSAGE);
                if (mediaItem.isVideo()) {
                    uploadVideoPolicy.setItselfAsListener();
                    uploadVideoPolicy.upload(credentials, mediaItem);
                } else {
                    uploadImagePolicy.setItselfAsListener();
                    uploadImagePolicy.upload(credentials, mediaItem);
                }
                break;
        }
    }

    @Override
    public void onCommandFailed(Bundle data) {
        // A failure of any command started by this class, whether prepare, metadata or commit, is
        // reported to the listener as a failed upload, with no retry.
        Log.d("Mediahub", "Prepare data for upload has been failed");
        uploadListener.onUploadFailed();
    }

    /**
     * uploadItems must be an ArrayList at runtime because it is cast for PrepareDataCommand; any
     * other List implementation throws ClassCastException here.
     */
    public void prepareData(List<UploadMedia> uploadItems) {
        Log.d("PREP_TEST", "[1] PrepareData call");
        resultReceiver.setupListener(this);
        new PrepareDataCommand((ArrayList<UploadMedia>) uploadItems).start(context, resultReceiver);
    }

    /**
     * All four policies are cancelled whichever one is working, so callers need not know the
     * current item's kind or stage.
     */
    public void cancel() {
        imagePolicy.cancel();
        videoPolicy.cancel();
        uploadImagePolicy.cancel();
        uploadVideoPolicy.cancel();
    }

    public void finalizeUpload(List<MediaUpload> finalizeItems, String authToken) {
        // As with the other commands, the receiver's listener is reset to this object first, so
        // the commit result reaches onCommandSuccess or onCommandFailed.
        resultReceiver.setupListener(this);
        new CommitBatchMediaUploadCommand(finalizeItems, authToken).start(context, resultReceiver);
    }

    /**
     * UploadManager implements this to drive its queue. onPreparedComplete fills the queue,
     * onUploadCompleted advances it, and onUploadFailed reports the failure without moving on.
     */
    public interface UploadListener {
        void onPreparedComplete(List<UploadMedia> mediaItems);

        void onUploadCompleted();

        void onUploadFailed();

        void onProgressChanged(int totalProgress);
    }

}
