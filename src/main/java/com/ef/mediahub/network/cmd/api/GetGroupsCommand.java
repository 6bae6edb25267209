/*
 * Fetches the group list for a token and stores it locally. The constructor tags result with the
 * groups command id and an initial SUCCESS status. ApiCommand.execute then calls buildUri,
 * getRequest and processSuccessfulRequest in that order, and the parsed groups are bulk-inserted
 * into the groups table through contentResolver.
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

public class GetGroupsCommand extends ApiCommand {
    /**
     * Sent as the X-BA-TOKEN header, and the only value written to a Parcel.
     */
    private final String token;

    public GetGroupsCommand(String token) {
        this.token = token;
        this.isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_GROUPS);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    protected String buildUri(Context context) {
        // Picks the china or boston base URL from the stored location. The groups path is appended
        // unencoded, so any slashes in it stay path separators.
        Uri.Builder builder = Uri.parse(Storage.isChinaLocation(context) ? context.getString(R.string.api_url_china) :
                context.getString(R.string.api_url_boston)).buildUpon();
        builder.appendEncodedPath(context.getString(R.string.api_groups));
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

        // An empty or null body ends here with no insert and no handleError call.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        // Malformed JSON is reported through handleError, as in the lifeclub and student commands.
        try {
            JSONArray array = new JSONArray(response);
            // Array elements become GroupInfo objects, then ContentValues rows for a single
            // bulkInsert.
            List<GroupInfo> groups = new JsonToGroupInfoConverter().convert(array);
            ContentValues[] valueArray = new GroupInfoToContentValuesConverter().convert(groups);
            contentResolver.bulkInsert(Contract.contentUri(Contract.GroupsTable.class), valueArray);
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to parse json", e);
            handleError();
        }
    }

    public static final Parcelable.Creator<GetGroupsCommand> CREATOR = new Parcelable.Creator<GetGroupsCommand>() {
        public GetGroupsCommand createFromParcel(Parcel in) {
            // Building through the public constructor restores isNotify and the result extras,
            // which are not in the Parcel.
            return new GetGroupsCommand(in.readString());
        }

        public GetGroupsCommand[] newArray(int size) {
            return new GetGroupsCommand[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }
}
