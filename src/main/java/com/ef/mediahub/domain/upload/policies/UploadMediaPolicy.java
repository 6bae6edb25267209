/*
 * Uploads one media item through a chain of network commands that share one result receiver:
 * credential request, thumbnail upload, content upload and commit. It then marks the local row
 * uploaded and tells the upload listener. Every command result returns to onCommandSuccess, where
 * the step field picks the next command. Step wraps back to STEP_CREDENTIAL after the last stage,
 * so an instance can run again. The credentials response, the original file pair and the internal
 * item id are kept in fields between callbacks.
 */
package com.ef.mediahub.domain.upload.policies;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.ef.mediahub.convertors.MediaItemToFileParamsConverter;
import com.ef.mediahub.convertors.network.MediaCredentialToUploadConverter;
import com.ef.mediahub.domain.upload.NetworkManager;
import com.ef.mediahub.model.FileParams;
import com.ef.mediahub.model.MediaCredential;
import com.ef.mediahub.model.MediaCredentialsResponse;
import com.ef.mediahub.model.MediaState;
import com.ef.mediahub.model.MediaUpload;
import com.ef.mediahub.model.RepositoryUnitOfWork;
import com.ef.mediahub.model.Status;
import com.ef.mediahub.model.UploadInfo;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.upload.CommitMediaUploadCommand;
import com.ef.mediahub.network.cmd.upload.MediaUploadCredentialCommand;
import com.ef.mediahub.network.cmd.upload.UploadMediaCommand;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.RepositoryService;

import java.lang.ref.WeakReference;

public class UploadMediaPolicy implements UploadPolicy {

    /**
     * Order of the command chain; prepareNextStep cycles 0, 1, 2, 3 and back to 0.
     */
    private static final int STEP_CREDENTIAL = 0;
    private static final int STEP_UPLOAD_THUMBNAIL = 1;
    private static final int STEP_UPLOAD_CONTENT = 2;
    private static final int STEP_CONFIRMATION = 3;

    /**
     * Names the command whose result is awaited: upload leaves it at 0 for the credential request,
     * and each success case advances it before starting the next command.
     */
    protected int step = STEP_CREDENTIAL;

    /**
     * Starts as success; in the code here only onCommandFailed changes it, to false.
     */
    protected Status status;
    protected NetworkManager.UploadListener uploadListener;

    protected AppResultReceiver resultReceiver;
    protected WeakReference<Context> contextWeakRef;

    private String internalMediaItemId;
    private MediaCredentialsResponse mediaCredentialsResponse;
    /**
     * Taken in upload from the original item; first is used for the content upload and second for
     * the thumbnail upload.
     */
    private Pair<FileParams, FileParams> originParams;
    protected String token;

    public UploadMediaPolicy(Context context,
                             NetworkManager.UploadListener uploadListener,
                             AppResultReceiver resultReceiver,
                             String token) {

        this.resultReceiver = resultReceiver;
        this.uploadListener = uploadListener;
        contextWeakRef = new WeakReference<>(context);
        this.token = token;
        status = new Status(true);
        // Registers this policy on the shared receiver so results of the commands it starts reach
        // its own callbacks.
        setListener(this);
    }

    @Override
    public void upload(MediaCredential mediaCredential, UploadMedia uploadMedia) {
        // With no credential, nothing is recorded or started and no listener method is called.
        if (mediaCredential == null) {
            //TODO: need to add rejection information
            return;
        }

        com.ef.mediahub.Log.d("UPLOAD", "Media for upload: " + uploadMedia.toString());

        // Saved now because the commit request and the final database update both need it after
        // several asynchronous callbacks.
        internalMediaItemId = String.valueOf(uploadMedia.getMediaItem().getId());
        originParams = new MediaItemToFileParamsConverter().convert(uploadMedia.getMediaItem());

        MediaUploadCredentialCommand command = new MediaUploadCredentialCommand(mediaCredential, uploadMedia, token);
        command.start(contextWeakRef.get(), resultReceiver);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void setListener(AppResultReceiver.CommandListener commandListener) {
        resultReceiver.setupListener(commandListener);
    }

    /**
     * Undoes setListener by pointing the receiver back at this policy.
     */
    @Override
    public void setItselfAsListener() {
        resultReceiver.setupListener(this);
    }

    @Override
    public void onCommandSuccess(Bundle extras) {
        com.ef.mediahub.Log.d("Mediahub", "Current step: " + step);

        com.ef.mediahub.Log.d("UPLOAD", "Current step: " + step);
        Pair<UploadInfo, UploadInfo> uploadInfo;
        UploadMediaCommand mediaUpload;

        // Example: the credential result arrives at 0, which becomes 1 and starts the thumbnail
        // upload; its success at 1 becomes 2 and starts the content; at 2 it becomes 3 and
        // commits; at 3 it wraps to 0 and finishes.
        switch (step) {
            case STEP_CREDENTIAL:
                com.ef.mediahub.Log.d("Mediahub", "[1 step] Start upload thumbnail");
                com.ef.mediahub.Log.d("UPLOAD", "[1 step] Start upload thumbnail");

                prepareNextStep();
                // Kept in a field because the content and commit steps read it again in later
                // callbacks.
                mediaCredentialsResponse = extras.getParcelable(Params.CommandMessage.EXTRA_MESSAGE);

                //in order to upload thumbnail
                uploadInfo = new MediaCredentialToUploadConverter(originParams).convert(mediaCredentialsResponse);
                uploadInfo.second.setOriginFile(originParams.second);
                uploadInfo.second.setMimeType(originParams.second.getMimeType());
                com.ef.mediahub.Log.d("Mediahub", "Media type: " + originParams.second.getFile().getAbsolutePath());


                mediaUpload = new UploadMediaCommand(uploadInfo.second);
                mediaUpload.start(contextWeakRef.get(), resultReceiver);
                break;

            case STEP_UPLOAD_THUMBNAIL:
                com.ef.mediahub.Log.d("Mediahub", "[2 step] Start upload content");
                com.ef.mediahub.Log.d("UPLOAD", "[2 step] Start upload content");
                prepareNextStep();

                // The stored response is converted again, and this time the first entry, the
                // content, is uploaded.
                uploadInfo = new MediaCredentialToUploadConverter(originParams).convert(mediaCredentialsResponse);
                uploadInfo.first.setOriginFile(originParams.first);
                uploadInfo.first.setMimeType(originParams.first.getMimeType());

                mediaUpload = new UploadMediaCommand(uploadInfo.first);
                mediaUpload.start(contextWeakRef.get(), resultReceiver);
                break;

            case STEP_UPLOAD_CONTENT:
                com.ef.mediahub.Log.d("Mediahub", "[3 step] Confirmation upload");
                com.ef.mediahub.Log.d("UPLOAD", "[3 step] Confirmation upload");

                prepareNextStep();
                //need to confirm that content is uploaded
                MediaUpload mediaUploadedRequest = new MediaUpload();

                mediaUploadedRequest.setMediaOriginId(internalMediaItemId);
                mediaUploadedRequest.setMediaId(mediaCredentialsResponse.getMediaId());
                mediaUploadedRequest.setAmazonId(mediaCredentialsResponse.getUploadUrlInfo().getAmazonId());
                mediaUploadedRequest.setThumbnailAmazonId(mediaCredentialsResponse.getThumbnailUploadUrlInfo().getAmazonId());

                CommitMediaUploadCommand mediaUploadDone = new CommitMediaUploadCommand(mediaUploadedRequest, token);
                mediaUploadDone.start(contextWeakRef.get(), resultReceiver);
                break;

            case STEP_CONFIRMATION:
                com.ef.mediahub.Log.d("Mediahub", "[4 step] finish items");
                com.ef.mediahub.Log.d("UPLOAD", "[4 step] finish items");

                prepareNextStep();
                // Marks the row UPLOADED only after the commit succeeds; step is already back at
                // STEP_CREDENTIAL.
                updateMediaItemStatus(internalMediaItemId);

                if (uploadListener != null) {
                    uploadListener.onUploadCompleted();
                }
                break;

            default:
                com.ef.mediahub.Log.d("Mediahub", "onCommandSuccess with step " + step);
        }
    }

    @Override
    public void onCommandFailed(Bundle extras) {
        // A failure at any step starts no further command and reports onUploadFailed.
        status = new Status(false);
        if (uploadListener != null) {
            uploadListener.onUploadFailed();
        }
    }

    @Override
    public void onCommandProgress(Bundle extras) {
        int progress = extras.getInt(Params.CommandMessage.EXTRA_PROGRESS_CODE);
        com.ef.mediahub.Log.d("Mediahub", "Transferred data: " + progress);

        // step advances before each command starts, so STEP_UPLOAD_CONTENT means the content
        // upload is running. Only its progress is forwarded.
        if (step == STEP_UPLOAD_CONTENT && uploadListener != null) {
            uploadListener.onProgressChanged(progress);
        }
    }

    /**
     * Finds the awaiting-commands row by the internal id, the only selection argument, and sets
     * its state to UPLOADED through RepositoryService.
     */
    private void updateMediaItemStatus(String internalId) {
        Uri uri = Contract.contentUriNoNotify(Contract.AwaitingCommandsTable.class);
        ContentValues values = new ContentValues();
        values.put("MEDIA_ID", internalId);
        values.put("STATE", MediaState.UPLOADED.toString());

        RepositoryUnitOfWork work = new RepositoryUnitOfWork();
        work.setUri(uri);
        work.setSelectionArgs(internalId);
        work.setContentValues(values);

        RepositoryService.start(contextWeakRef.get(), Params.Repository.ACTION_UPDATE_MEDIA, work);
    }

    private void prepareNextStep() {
        switch (step) {
            case STEP_CREDENTIAL:
                step = STEP_UPLOAD_THUMBNAIL;
                break;

            case STEP_UPLOAD_THUMBNAIL:
                step = STEP_UPLOAD_CONTENT;
                break;

            case STEP_UPLOAD_CONTENT:
                step = STEP_CONFIRMATION;
                break;

            case STEP_CONFIRMATION:
                step = STEP_CREDENTIAL;
                break;

            default:
                // Unknown steps are only logged and left unchanged, so no exception is thrown
                // here, unlike ImagePreprocessPolicy.
                com.ef.mediahub.Log.d("Mediahub", "prepareNextStep with step: " + step);
        }
    }
}
