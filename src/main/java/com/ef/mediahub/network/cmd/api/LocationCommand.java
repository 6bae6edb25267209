/*
 * Calls the location endpoint and saves the returned country, dc, error and success flag through
 * LocationContext. It sends no token and no headers, and writes nothing to a Parcel. The
 * LocationContext is created in buildUri, which execute calls before processSuccessfulRequest.
 */
package com.ef.mediahub.network.cmd.api;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.domain.LocationContext;
import com.ef.mediahub.model.LocationResponse;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCommand extends ApiCommand {
    /**
     * It stays null until buildUri runs. On the no-network path neither method runs, so it is
     * never read while null.
     */
    private LocationContext locationContext;

    @Override
    protected String buildUri(Context context) {
        locationContext = new LocationContext(context);
        // The Uri round trip appends no path, so the configured location URL is used as is.
        return Uri.parse(context.getString(R.string.api_url_location)).buildUpon().build().toString();
    }

    @Override
    protected Request getRequest(String url) {
        return new Request.Builder().url(url).build();
    }

    @Override
    protected void processSuccessfulRequest(String response) throws IOException {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            LocationResponse locationResponse = new LocationResponse();

            // getString and getBoolean throw JSONException for a missing key. A response lacking
            // any of the four fields saves nothing and goes to handleError.
            locationResponse.setCountry(jsonResponse.getString("country"));
            locationResponse.setDc(jsonResponse.getString("dc"));
            locationResponse.setError(jsonResponse.getString("error"));
            locationResponse.setSuccessfulStatus(jsonResponse.getBoolean("successful"));
            locationContext.saveLocation(locationResponse);
        } catch (JSONException e) {
            Log.e("Mediahub", "Failed to process request", e);
            handleError();
        }
    }

    public static final Parcelable.Creator<LocationCommand> CREATOR = new Parcelable.Creator<LocationCommand>() {
        public LocationCommand createFromParcel(Parcel in) {
            // Nothing is stored in the Parcel, so a fresh instance is built; locationContext is
            // recreated on the next buildUri.
            return new LocationCommand();
        }

        public LocationCommand[] newArray(int size) {
            return new LocationCommand[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {

    }
}
