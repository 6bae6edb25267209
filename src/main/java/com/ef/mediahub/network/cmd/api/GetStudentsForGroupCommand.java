/*
 * Fetches the students of one group and stores them in the students table. The group id serves
 * twice: as the last URL segment and as the argument of JsonToStudentConverter. Like the other
 * commands, it starts result with its own command id and SUCCESS, and ApiCommand.execute supplies
 * the network check, the call and the error routing.
 */
package com.ef.mediahub.network.cmd.api;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.convertors.network.JsonToStudentConverter;
import com.ef.mediahub.convertors.storage.StudentToContentValuesConverter;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.student.Student;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class GetStudentsForGroupCommand extends ApiCommand {
    /**
     * Written to the Parcel before the token; createFromParcel relies on that order.
     */
    private final String groupId;
    private final String token;

    public GetStudentsForGroupCommand(String groupId, String token) {
        this.groupId = groupId;
        this.token = token;
        isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_GROUPS_STUDENTS);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    protected String buildUri(Context context) {
        Uri.Builder builder = Uri.parse(Storage.isChinaLocation(context) ? context.getString(R.string.api_url_china) :
                context.getString(R.string.api_url_boston)).buildUpon();
        // The students path is appended unencoded, keeping its slashes as separators.
        builder.appendEncodedPath(context.getString(R.string.api_groups_students));
        // appendPath percent-encodes the id, so "a b" becomes "a%20b". The lets-talk and life club
        // student commands insert their id unencoded.
        builder.appendPath(groupId);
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
        try {
            JSONArray array = new JSONArray(response);
            // The group id goes to the converter along with the array. Rows go to the shared
            // StudentsTable.
            List<Student> students = new JsonToStudentConverter(groupId).convert(array);
            ContentValues[] valueArray = new StudentToContentValuesConverter().convert(students);
            contentResolver.bulkInsert(Contract.contentUri(Contract.StudentsTable.class), valueArray);
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to process request", e);
            handleError();
        }
    }

    public static final Parcelable.Creator<GetStudentsForGroupCommand> CREATOR = new Parcelable.Creator<GetStudentsForGroupCommand>() {
        public GetStudentsForGroupCommand createFromParcel(Parcel in) {
            // Arguments evaluate left to right, so the first string read becomes groupId and the
            // second the token. This matches writeToParcel, and swapping either side would swap
            // the two fields.
            return new GetStudentsForGroupCommand(in.readString(), in.readString());
        }

        public GetStudentsForGroupCommand[] newArray(int size) {
            return new GetStudentsForGroupCommand[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(token);
    }
}
