package com.ef.mediahub.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ef.mediahub.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs a URL off the main thread and hands the body back on the main thread.
 */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A failed request, a status outside 2xx, or an exception thrown by onSusscess reaches
     * onError with its message.
     */
    public void getJson(String url, final HttpCallBack callBack) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("Mediahub", "GET failed: " + url, e);
                mainHandler.post(() -> callBack.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                response.close();
                mainHandler.post(() -> {
                    if (code < 200 || code >= 300) {
                        callBack.onError("HTTP " + code);
                        return;
                    }
                    try {
                        callBack.onSusscess(body);
                    } catch (Exception e) {
                        Log.e("Mediahub", "Response not handled: " + url, e);
                        callBack.onError(String.valueOf(e.getMessage()));
                    }
                });
            }
        });
    }

    public interface HttpCallBack {
        void onSusscess(String json) throws Exception;

        void onError(String exception);
    }
}
