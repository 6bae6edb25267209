/*
 * Fetches the students of one lets-talk group and stores them in the shared students table. The
 * group id ends the URL and is also passed to JsonToStudentConverter. The constructor sets
 * isNotify and tags result with the lets-talk students command id and SUCCESS. ApiCommand.execute
 * runs the network check, the request and the error handling around these methods.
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

public class GetStudentsForLetsTalkCommand extends ApiCommand {
    /**
     * Written to the Parcel before the token, the order that createFromParcel reads back.
     */
    private final String groupId;
    private final String token;

    public GetStudentsForLetsTalkCommand(String groupId, String token) {
        this.groupId = groupId;
        this.token = token;
        isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_LETS_TALK_STUDENTS);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    protected String buildUri(Context context) {
        Uri.Builder builder = Uri.parse(Storage.isChinaLocation(context) ? context.getString(R.string.api_url_china) :
                context.getString(R.string.api_url_boston)).buildUpon();
        builder.appendEncodedPath(context.getString(R.string.api_lets_talk_students));
        // appendEncodedPath inserts the id verbatim, so an id "a/b" would yield two path segments
        // rather than one.
        builder.appendEncodedPath(groupId);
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
            // There is no empty-body check, so an empty response throws JSONException and goes to
            // handleError.
            JSONArray array = new JSONArray(response);
            List<Student> students = new JsonToStudentConverter(groupId).convert(array);
            ContentValues[] valueArray = new StudentToContentValuesConverter().convert(students);
            // These rows go to the same StudentsTable used by the group and life club student
            // commands.
            contentResolver.bulkInsert(Contract.contentUri(Contract.StudentsTable.class), valueArray);
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to process request", e);
            handleError();
        }
    }

    public static final Parcelable.Creator<GetStudentsForLetsTalkCommand> CREATOR = new Parcelable.Creator<GetStudentsForLetsTalkCommand>() {
        public GetStudentsForLetsTalkCommand createFromParcel(Parcel in) {
            // Left-to-right evaluation reads groupId first and the token second, matching
            // writeToParcel.
            return new GetStudentsForLetsTalkCommand(in.readString(), in.readString());
        }

        public GetStudentsForLetsTalkCommand[] newArray(int size) {
            return new GetStudentsForLetsTalkCommand[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(token);
    }
}
