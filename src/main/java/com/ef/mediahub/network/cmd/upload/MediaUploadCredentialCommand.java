/*
 * Asks the API for upload credentials for one media item. It copies the item's students onto the
 * MediaCredential, posts that as JSON with the session token and parses the reply into a
 * MediaCredentialsResponse. Listeners receive that response under EXTRA_MESSAGE. The
 * MediaCredential it takes is the type PrepareMetaDataCommand builds and hands to its listeners.
 * The three fields are parcelled in the constructor's argument order.
 */
package com.ef.mediahub.network.cmd.upload;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.convertors.network.JsonToMediaCredsResponseConverter;
import com.ef.mediahub.convertors.network.MediaCredentialsToJsonConverter;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.MediaCredential;
import com.ef.mediahub.model.MediaCredentialsResponse;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.api.ApiCommand;
import com.ef.mediahub.storage.Storage;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaUploadCredentialCommand extends ApiCommand {

    public static final Parcelable.Creator<MediaUploadCredentialCommand> CREATOR = new Parcelable.Creator<MediaUploadCredentialCommand>() {
        @Override
        public MediaUploadCredentialCommand createFromParcel(Parcel source) {
            // The read order of credential, upload item and token matches both writeToParcel and
            // the constructor's parameters.
            return new MediaUploadCredentialCommand(
                    source.readParcelable(MediaCredential.class.getClassLoader()),
                    source.readParcelable(UploadMedia.class.getClassLoader()),
                    source.readString()
            );
        }

        @Override
        public MediaUploadCredentialCommand[] newArray(int size) {
            return new MediaUploadCredentialCommand[size];
        }
    };

    /**
     * getRequest changes this object by setting the student ids on it, so a parcel written after
     * the request carries those ids.
     */
    private final MediaCredential mediaCredential;
    private final UploadMedia uploadMedia;
    private final String token;

    public MediaUploadCredentialCommand(MediaCredential mediaCredential, UploadMedia uploadMedia, String token) {
        this.mediaCredential = mediaCredential;
        this.uploadMedia = uploadMedia;
        this.token = token;
        isNotify = true;
        // Command code CMD_AWS_MEDIA_CREDENTIALS; the status starts as SUCCESS.
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_AWS_MEDIA_CREDENTIALS);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    @Override
    protected String buildUri(Context context) {
        Resources resources = context.getResources();

        // Picks the China host when Storage reports that location and the Boston host otherwise;
        // the credentials path is appended as given.
        boolean isChina = Storage.isChinaLocation(context);
        String apiUrl = isChina ? context.getString(R.string.api_url_china) : context.getString(R.string.api_url_boston);
        Uri.Builder builder = Uri.parse(apiUrl).buildUpon();
        builder.appendEncodedPath(resources.getString(R.string.api_media_credentials));
        return builder.build().toString();
    }

    @Override
    protected Request getRequest(String uri) {
        MediaCredentialsToJsonConverter converter = new MediaCredentialsToJsonConverter();

        // The students must be set before conversion so they appear in the JSON body. This changes
        // the caller's MediaCredential in place.
        mediaCredential.setStudentIds(uploadMedia.getStudents());
        JSONObject obj = converter.convert(mediaCredential);

        // Content-type is set with header() and the others are appended. The token goes in
        // X-BA-TOKEN, as for the other authenticated commands.
        return new Request.Builder()
                .url(uri)
                .header("Content-type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Charset", "utf-8")
                .addHeader("X-BA-TOKEN", token)
                .post(RequestBody.create(JSON, obj.toString()))
                .build();
    }

    @Override
    protected void processSuccessfulRequest(String response) throws IOException {
        Log.d("Mediahub", "Response " + response);
        try {
            // A reply that is not a JSON object throws here, so no EXTRA_MESSAGE is put and
            // handleError runs instead.
            JSONObject obj = new JSONObject(response);
            JsonToMediaCredsResponseConverter converter = new JsonToMediaCredsResponseConverter();
            MediaCredentialsResponse credentialsResponse = converter.convert(obj);
            result.putParcelable(Params.CommandMessage.EXTRA_MESSAGE, credentialsResponse);
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to process response", e);
            handleError();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the creator's order: credential, then upload item, then token.
        dest.writeParcelable(this.mediaCredential, flags);
        dest.writeParcelable(this.uploadMedia, flags);
        dest.writeString(this.token);
    }
}
