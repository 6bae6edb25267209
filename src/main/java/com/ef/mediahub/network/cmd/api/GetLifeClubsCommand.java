/*
 * Fetches life clubs for a token and bulk-inserts them into the life clubs table. The constructor
 * marks the command for notification and tags result with its command id and SUCCESS. The URL uses
 * the location-dependent base plus the lifeclubs path. Parsing errors go to handleError.
 */
package com.ef.mediahub.network.cmd.api;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.convertors.network.JsonToLifeClubConverter;
import com.ef.mediahub.convertors.storage.LifeClubToContentValuesConverter;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.LifeClub;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class GetLifeClubsCommand extends ApiCommand {
    private String token;

    public GetLifeClubsCommand(String token) {
        this.token = token;
        isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_LIFECLUBS);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    protected String buildUri(Context context) {
        Uri.Builder builder = Uri.parse(Storage.isChinaLocation(context) ? context.getString(R.string.api_url_china) :
                context.getString(R.string.api_url_boston)).buildUpon();
        // Unlike the group commands, this URL is not logged.
        builder.appendEncodedPath(context.getString(R.string.api_lifeclubs));
        return builder.build().toString();
    }

    protected Request getRequest(String url) {
        // No method is set, so OkHttp's default GET is used.
        return new Request.Builder()
                .url(url)
                .header("X-BA-TOKEN", token)
                .addHeader("Accept", "application/json")
                .build();
    }

    protected void processSuccessfulRequest(String response) throws IOException {
        try {
            // There is no empty-body check here. An empty string makes JSONArray throw
            // JSONException, so it ends in handleError instead of returning quietly.
            JSONArray array = new JSONArray(response);
            List<LifeClub> groups = new JsonToLifeClubConverter().convert(array);
            // LifeClub objects become ContentValues rows for a single bulkInsert into
            // LifeClubsTable.
            ContentValues[] valueArray = new LifeClubToContentValuesConverter().convert(groups);
            contentResolver.bulkInsert(Contract.contentUri(Contract.LifeClubsTable.class), valueArray);
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to process request", e);
            handleError();
        }
    }

    public static final Parcelable.Creator<GetLifeClubsCommand> CREATOR = new Parcelable.Creator<GetLifeClubsCommand>() {
        public GetLifeClubsCommand createFromParcel(Parcel in) {
            // Only the token is read; the constructor rebuilds isNotify and the result extras.
            return new GetLifeClubsCommand(in.readString());
        }

        public GetLifeClubsCommand[] newArray(int size) {
            return new GetLifeClubsCommand[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }
}
