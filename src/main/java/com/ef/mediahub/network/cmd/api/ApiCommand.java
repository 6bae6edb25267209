/*
 * Runs one HTTP request per command and reports the outcome. execute checks connectivity, asks the
 * subclass for a URL and a Request, and sends the request through a new OkHttp client. A 2xx body
 * goes to processSuccessfulRequest. Other HTTP codes, a missing network and any exception go to
 * handleError instead. On every path the finally block runs postCommand and then notifyListeners.
 */
package com.ef.mediahub.network.cmd.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.network.Command;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.ServerUrl;
import com.ef.mediahub.storage.Storage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ApiCommand extends Command {
    /**
     * UTF-8 JSON media type available to subclasses that send request bodies.
     */
    protected static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public void execute(Context context, ResultReceiver resultReceiver) {
        // Taken before super.execute so the logged duration includes the base setup.
        long startTime = System.currentTimeMillis();
        super.execute(context, resultReceiver);

        // A fresh client for each call; the connection_timeout resource is read as seconds for
        // both the whole call and each read.
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(context.getResources().getInteger(R.integer.connection_timeout), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.connection_timeout), TimeUnit.SECONDS)
                .build();

        try {
            // With no usable network, no request is built and CODE_NO_NETWORK is used instead of
            // an HTTP code.
            if (isNetworkAvailable(context)) {
                String url = ServerUrl.of(buildUri(context));
                Request request = getRequest(url);
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    // OkHttp's isSuccessful covers 200 to 299. An IOException from string() or
                    // from the subclass lands in the catch below.
                    processSuccessfulRequest(response.body().string());
                } else {
                    Log.d("Mediahub", "Error response: " + response);
                    // The HTTP code is passed on as-is, for example 404.
                    handleError(response.code());
                    response.close();
                }
            } else {
                Log.e("Mediahub", "Failed to perform request");
                // no usable network
                handleError(Params.Command.StatusCode.CODE_NO_NETWORK);
            }
        } catch (Exception e) {
            handleError();
            Log.e("Mediahub", "Failed to perform request", e);
        } finally {
            // Runs after success, error and exception alike, and postCommand finishes before
            // listeners are told.
            postCommand(context);
            notifyListeners(resultReceiver);
            Log.d("Mediahub", "Command is finished with time" + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Lines are joined with no separator, so a body "a\nb" becomes "ab".
     */
    protected String byteToString(URLConnection connection) throws IOException {
        InputStream is = connection.getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder wholePage = new StringBuilder();

        String line;
        while ((line = br.readLine()) != null) {
            wholePage.append(line);
        }

        return wholePage.toString();
    }

    /**
     * Same joining as byteToString, but it reads the HttpURLConnection error stream.
     */
    protected String byteToStringError(URLConnection connection) throws IOException {
        InputStream is = ((HttpURLConnection) connection).getErrorStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder wholePage = new StringBuilder();

        String line;
        while ((line = br.readLine()) != null) {
            wholePage.append(line);
        }

        return wholePage.toString();
    }

    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Wi-Fi always passes this test, and any other type passes only when the Wi-Fi-only
        // setting is off. For example, connected mobile data with Wi-Fi-only on returns false.
        return networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || !Storage.isWifiOnly(context)) && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    protected abstract String buildUri(Context context);

    protected abstract Request getRequest(String url);

    protected abstract void processSuccessfulRequest(String response) throws IOException;

    /**
     * Empty hook, run before notifyListeners in execute's finally block.
     */
    protected void postCommand(Context context) {
    }
}
