/*
 * Fetches the students of one life club and stores them in the shared students table. The life
 * club id ends the URL and is passed to JsonToStudentConverter in the place where the other
 * student commands pass a group id. The constructor sets isNotify and tags result with the life
 * club students command id and SUCCESS. ApiCommand.execute handles the network check, the call and
 * the error routing.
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

public class GetStudentsForLifeClubCommand extends ApiCommand {
    /**
     * Written to the Parcel first, ahead of the token.
     */
    private final String lifeClubId;
    private final String token;

    /**
     * The parameter order is lifeClubId then token, even though the body assigns token first.
     * createFromParcel depends on the parameter order.
     */
    public GetStudentsForLifeClubCommand(String lifeClubId, String token) {
        this.token = token;
        this.lifeClubId = lifeClubId;
        isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_LIFECLUBS_STUDENTS);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    protected String buildUri(Context context) {
        Uri.Builder builder = Uri.parse(Storage.isChinaLocation(context) ? context.getString(R.string.api_url_china) :
                context.getString(R.string.api_url_boston)).buildUpon();
        builder.appendEncodedPath(context.getString(R.string.api_lifeclubs_students));
        // The id is inserted unencoded, so characters such as spaces or slashes reach the URL as
        // they are.
        builder.appendEncodedPath(lifeClubId);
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
            // An empty or non-array body throws JSONException here and goes to handleError, with
            // nothing inserted.
            JSONArray array = new JSONArray(response);
            // The converter receives the life club id in the slot the group commands use for their
            // group id.
            List<Student> students = new JsonToStudentConverter(lifeClubId).convert(array);
            ContentValues[] valueArray = new StudentToContentValuesConverter().convert(students);
            contentResolver.bulkInsert(Contract.contentUri(Contract.StudentsTable.class), valueArray);
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to process request", e);
            handleError();
        }
    }

    public static final Parcelable.Creator<GetStudentsForLifeClubCommand> CREATOR = new Parcelable.Creator<GetStudentsForLifeClubCommand>() {
        public GetStudentsForLifeClubCommand createFromParcel(Parcel in) {
            // The first string read is lifeClubId and the second the token, matching the order in
            // writeToParcel.
            return new GetStudentsForLifeClubCommand(in.readString(), in.readString());
        }

        public GetStudentsForLifeClubCommand[] newArray(int size) {
            return new GetStudentsForLifeClubCommand[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lifeClubId);
        dest.writeString(token);
    }
}
