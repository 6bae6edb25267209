package com.ef.mediahub.network.cmd.api;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.storage.Storage;

import java.io.IOException;

import okhttp3.Request;

/**
 * Ends the session with a DELETE to the sign-out endpoint; the command carries the token it is
 * made with, as the caller may clear the stored one before the command runs.
 */
public class SignOutCommand extends ApiCommand {
    private final String token;

    public SignOutCommand(String token) {
        this.token = token;
    }

    public static final Parcelable.Creator<SignOutCommand> CREATOR = new Parcelable.Creator<SignOutCommand>() {
        @Override
        public SignOutCommand createFromParcel(Parcel source) {
            return new SignOutCommand(source.readString());
        }

        @Override
        public SignOutCommand[] newArray(int size) {
            return new SignOutCommand[size];
        }
    };

    @Override
    protected String buildUri(Context context) {
        boolean isChina = Storage.isChinaLocation(context);
        String apiUrl = isChina ? context.getString(R.string.api_url_china) : context.getString(R.string.api_url_boston);
        Uri.Builder builder = Uri.parse(apiUrl).buildUpon();
        builder.appendEncodedPath(context.getString(R.string.api_sign_out));
        Log.d("Mediahub", "Url is " + builder.toString());
        return builder.build().toString();
    }

    @Override
    protected Request getRequest(String uri) {
        // The DELETE carries no body; the token names the session to end.
        Request.Builder requestBuilder = new Request.Builder()
                .url(uri)
                .header("X-BA-TOKEN", token)
                .delete();
        return requestBuilder.build();
    }

    @Override
    protected void processSuccessfulRequest(String response) throws IOException {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }
}
