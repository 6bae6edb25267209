/*
 * Fetches the lets-talk list for a token and stores it locally. The response uses the same group
 * JSON shape, so the GroupInfo converters are reused, but rows go to the LetsTalkTable URI. Both
 * constructors set isNotify and tag result with the lets-talk command id and an initial SUCCESS
 * status. execute in ApiCommand drives buildUri, getRequest and processSuccessfulRequest in order.
 */
package com.ef.mediahub.network.cmd.api;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.convertors.network.JsonToGroupInfoConverter;
import com.ef.mediahub.convertors.storage.GroupInfoToContentValuesConverter;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.GroupInfo;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class GetLetsTalkCommand extends ApiCommand {

    /**
     * Not final because each of the two constructors assigns it.
     */
    private String token;

    public GetLetsTalkCommand(String token) {
        this.token = token;
        this.isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_LETS_TALK);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    protected String buildUri(Context context) {
        Uri.Builder builder = Uri.parse(Storage.isChinaLocation(context) ? context.getString(R.string.api_url_china) :
                context.getString(R.string.api_url_boston)).buildUpon();
        builder.appendEncodedPath(context.getString(R.string.api_lets_talk));
        Log.d("Mediahub", "Url is " + builder.toString());
        return builder.build().toString();
    }

    protected Request getRequest(String url) {
        return new Request.Builder()
                .url(url)
                .get()
                .header("X-BA-TOKEN", token)
                .addHeader("Accept", "application/json")
                .build();
    }

    protected void processSuccessfulRequest(String response) throws IOException {
        Log.d("Mediahub", "Groups: " + response);

        // An empty body returns without inserting and without calling handleError.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        // Malformed JSON is reported through handleError.
        try {
            JSONArray array = new JSONArray(response);
            List<GroupInfo> groups = new JsonToGroupInfoConverter().convert(array);
            ContentValues[] valueArray = new GroupInfoToContentValuesConverter().convert(groups);
            // Rows share the group converters but land in LetsTalkTable, not GroupsTable.
            contentResolver.bulkInsert(Contract.contentUri(Contract.LetsTalkTable.class), valueArray);
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to parse json", e);
            handleError();
        }
    }


    public static final Parcelable.Creator<GetLetsTalkCommand> CREATOR = new Parcelable.Creator<GetLetsTalkCommand>() {
        @Override
        public GetLetsTalkCommand createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor below.
            return new GetLetsTalkCommand(in);
        }

        @Override
        public GetLetsTalkCommand[] newArray(int size) {
            return new GetLetsTalkCommand[size];
        }
    };

    /**
     * Repeats the public constructor's setup, because isNotify and the result extras do not travel
     * in the Parcel. It reads the single string that writeToParcel writes.
     */
    protected GetLetsTalkCommand(Parcel in) {
        this.token = in.readString();
        this.isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_LETS_TALK);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }



}
