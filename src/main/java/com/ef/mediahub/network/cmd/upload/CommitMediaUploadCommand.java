/*
 * Records one finished upload locally without a network call. It inserts the upload's ids into the
 * media metadata table, marks the source media UPLOADED and then notifies listeners with code
 * CMD_AWS_MEDIA_UPLOAD. These rows are the ones CommitBatchMediaUploadCommand deletes once it has
 * sent a batch. The parcel holds the MediaUpload followed by the token.
 */
package com.ef.mediahub.network.cmd.upload;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.domain.upload.MediaStatus;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.MediaState;
import com.ef.mediahub.model.MediaUpload;
import com.ef.mediahub.network.Command;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Contract;

public class CommitMediaUploadCommand extends Command {
    private MediaUpload mediaUpload;
    private String token;

    public CommitMediaUploadCommand(MediaUpload mediaUpload, String token) {
        this.mediaUpload = mediaUpload;
        this.token = token;

        isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_AWS_MEDIA_UPLOAD);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);

    }


    public static final Parcelable.Creator<CommitMediaUploadCommand> CREATOR = new Parcelable.Creator<CommitMediaUploadCommand>() {
        @Override
        public CommitMediaUploadCommand createFromParcel(Parcel source) {
            // Reads the Parcelable before the String, the same order writeToParcel uses.
            return new CommitMediaUploadCommand(source.readParcelable(MediaUpload.class.getClassLoader()), source.readString());
        }

        @Override
        public CommitMediaUploadCommand[] newArray(int size) {
            return new CommitMediaUploadCommand[size];
        }
    };

    @Override
    public void execute(Context context, ResultReceiver resultReceiver) {
        super.execute(context, resultReceiver);
        Log.d("MEDIA_FINALIZED", "CommitMediaUploadCommand");
        // One row holds the four ids; the keys are the column names of the MediaMetadata table.
        ContentValues value = new ContentValues();
        value.put("MEDIA_ORIGIN_ID", mediaUpload.getMediaOriginId());
        value.put("MEDIA_ID", mediaUpload.getMediaId());
        value.put("AMAZON_ID", mediaUpload.getAmazonId());
        value.put("THUMB_AMAZON_ID", mediaUpload.getThumbnailAmazonId());

        Uri uri = Contract.contentUri(Contract.MediaMetadata.class);
        // The insert goes through the Context's resolver, while the status update below uses the
        // inherited contentResolver.
        context.getContentResolver().insert(uri, value);

        // The status change is keyed by the media origin id, the same id stored in the row above.
        MediaStatus.State.updateStatus(MediaState.UPLOADED, contentResolver, mediaUpload.getMediaOriginId());

        // Listeners are told only after both writes, so a listener that queries the tables sees
        // the new row and the UPLOADED state.
        notifyListeners(resultReceiver);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mediaUpload, flags);
        dest.writeString(this.token);
    }
}
