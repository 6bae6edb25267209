/*
 * Confirms a batch of finished media uploads to the API with a PUT. The request carries the whole
 * upload list as a JSON array and the session token in a header. After the command's post step it
 * clears every row of the local media metadata table, which is where CommitMediaUploadCommand
 * records each upload. Both constructors run init, so a command rebuilt from a parcel has the same
 * code and starting status as a new one. The parcel holds the list first and then the token.
 */
package com.ef.mediahub.network.cmd.upload;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.convertors.network.MediaUploadListToJsonConverter;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.MediaUpload;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.api.ApiCommand;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class CommitBatchMediaUploadCommand extends ApiCommand {

    public static final Parcelable.Creator<CommitBatchMediaUploadCommand> CREATOR = new Parcelable.Creator<CommitBatchMediaUploadCommand>() {
        @Override
        public CommitBatchMediaUploadCommand createFromParcel(Parcel source) {
            return new CommitBatchMediaUploadCommand(source);
        }

        @Override
        public CommitBatchMediaUploadCommand[] newArray(int size) {
            return new CommitBatchMediaUploadCommand[size];
        }
    };

    private final List<MediaUpload> mediaUploadList;
    private final String token;

    public CommitBatchMediaUploadCommand(List<MediaUpload> mediaUploadList, String token) {
        this.mediaUploadList = mediaUploadList;
        this.token = token;
        init();
    }

    /**
     * Reads in the order writeToParcel writes: the typed list first, then the token.
     */
    protected CommitBatchMediaUploadCommand(Parcel in) {
        mediaUploadList = in.createTypedArrayList(MediaUpload.CREATOR);
        token = in.readString();
        init();
    }

    /**
     * Shared by both constructors so an unparcelled command reports the same code and initial
     * status.
     */
    private void init() {
        isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_AWS_MEDIA_CONFIRMATION);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    @Override
    protected String buildUri(Context context) {
        Resources resources = context.getResources();
        // The China or Boston host is chosen from the stored location, and the confirmation path
        // is appended without re-encoding.
        final String apiUrl = Storage.isChinaLocation(context) ? context.getString(R.string.api_url_china) : context.getString(R.string.api_url_boston);
        final Uri.Builder builder = Uri.parse(apiUrl).buildUpon();
        builder.appendEncodedPath(resources.getString(R.string.api_media_batch_confirmation));
        return builder.build().toString();
    }

    @Override
    protected Request getRequest(String uri) {
        final MediaUploadListToJsonConverter converter = new MediaUploadListToJsonConverter();
        // The whole list becomes one array, so a single request confirms every upload in the
        // batch.
        JSONArray body = converter.convert(mediaUploadList);

        // No Content-type header is set here; the body's media type comes from the JSON constant.
        // The token goes in X-BA-TOKEN.
        return new Request.Builder()
                .url(uri)
                .addHeader("X-BA-TOKEN", token)
                .put(RequestBody.create(JSON, body.toString()))
                .build();
    }

    @Override
    protected void processSuccessfulRequest(String response) throws IOException {
        // The reply is only logged, and nothing is added to the result bundle.
        Log.d("Mediahub", "Response " + response);
        Log.d("UPLOAD", "CommitBatchMediaUploadCommand response: " + response);

        Log.d("MEDIA_FINALIZED", "MEDIA_FINALIZED");
    }

    @Override
    protected void postCommand(Context context) {
        // The base post step runs first. The delete passes null for both the selection and its
        // arguments, so it removes all MediaMetadata rows, not only those in this batch.
        super.postCommand(context);
        Uri uri = Contract.contentUri(Contract.MediaMetadata.class);
        context.getContentResolver().delete(uri, null, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList pairs with createTypedArrayList(MediaUpload.CREATOR) in the parcel
        // constructor.
        dest.writeTypedList(this.mediaUploadList);
        dest.writeString(this.token);
    }
}
