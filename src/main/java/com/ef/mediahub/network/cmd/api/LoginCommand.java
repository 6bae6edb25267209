/*
 * Sends the user's login details as a JSON POST to the auth endpoint of the regional API host. On
 * success it turns the JSON reply into a UserInfo, puts it in the result bundle for listeners and
 * inserts it into the users table. The overridden hooks supply the URL, the request and the
 * handling of the reply body. The network check needs an active network that is both available and
 * connected. Only the LoginInfo goes into a parcel; the creator rebuilds the command through the
 * public constructor, which sets the command code and starting status again.
 */
package com.ef.mediahub.network.cmd.api;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.convertors.network.JsonToUserInfoConverter;
import com.ef.mediahub.convertors.storage.UserInfoToContentValuesConverter;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.LoginInfo;
import com.ef.mediahub.model.UserInfo;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCommand extends ApiCommand {

    public static final Parcelable.Creator<LoginCommand> CREATOR = new Parcelable.Creator<LoginCommand>() {
        @Override
        public LoginCommand createFromParcel(Parcel source) {
            // Reads back the single Parcelable that writeToParcel writes.
            return new LoginCommand(source.readParcelable(LoginInfo.class.getClassLoader()));
        }

        @Override
        public LoginCommand[] newArray(int size) {
            return new LoginCommand[size];
        }
    };

    /**
     * Source of all five JSON fields in the request body, and the only state kept across
     * parcelling.
     */
    private final LoginInfo loginInfo;

    public LoginCommand(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        isNotify = true;
        // CMD_LOGIN identifies login replies; the status starts as SUCCESS.
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_LOGIN);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    @Override
    protected String buildUri(Context context) {
        // Uses the China host when Storage reports that location and the Boston host otherwise.
        // appendEncodedPath adds the auth path without re-encoding it, so any slashes in the
        // resource stay path separators.
        boolean isChina = Storage.isChinaLocation(context);
        String apiUrl = isChina ? context.getString(R.string.api_url_china) : context.getString(R.string.api_url_boston);
        Uri.Builder builder = Uri.parse(apiUrl).buildUpon();
        builder.appendEncodedPath(context.getString(R.string.api_auth));
        Log.d("Mediahub", "Url is " + builder.toString());
        return builder.build().toString();
    }

    @Override
    protected Request getRequest(String uri) {
        // JSON keys are case-sensitive, so these names go to the server exactly as written.
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserName", loginInfo.getUsername());
            obj.put("Password", loginInfo.getPassword());
            obj.put("DeviceId", loginInfo.getDeviceId());
            obj.put("DeviceType", loginInfo.getDeviceType());
            obj.put("Platform", loginInfo.getPlatform());
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to prepare request", e);
            handleError();
        }

        // header() replaces any earlier value of the name, while addHeader() appends one.
        Request.Builder builder = new Request.Builder()
                .url(uri)
                .header("Content-type", "application/json")
                .addHeader("Charset", "utf-8")
                .addHeader("Accept", "application/json");
        RequestBody body = RequestBody.create(JSON, obj.toString());
        return builder.post(body).build();
    }

    @Override
    protected void processSuccessfulRequest(String response) throws IOException {
        try {
            // A body that is not a JSON object throws here, before anything is put in the result
            // or written to the table.
            JSONObject obj = new JSONObject(response);
            JsonToUserInfoConverter converter = new JsonToUserInfoConverter();
            UserInfo userInfo = converter.convert(obj);
            // Listeners get the UserInfo under EXTRA_MESSAGE; the same object is then stored as a
            // row.
            result.putParcelable(Params.CommandMessage.EXTRA_MESSAGE, userInfo);
            UserInfoToContentValuesConverter userStorageConverter = new UserInfoToContentValuesConverter();
            ContentValues contentValues = userStorageConverter.convert(userInfo);
            Uri path = Contract.contentUri(Contract.UsersTable.class);
            // Inserts through the inherited contentResolver into the users table URI that Contract
            // gives for UsersTable.
            contentResolver.insert(path, contentValues);
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to convert json", e);
            handleError();
        }

    }

    @Override
    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case yields false
        // rather than a NullPointerException.
        return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the creator, which reads exactly one Parcelable.
        dest.writeParcelable(this.loginInfo, flags);
    }
}
