/*
 * Creates Picasso downloaders backed by an OkHttp client that uses AppTrustManager's combined
 * socket factory together with its matching trust manager. Java evaluates arguments left to right,
 * so the factory call sets the trust manager field before getCombinedTrustManager reads it.
 */
package com.ef.mediahub.network.certificate;

import android.content.Context;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;

import okhttp3.OkHttpClient;

public class ClientFactory {

    private final AppTrustManager appTrustManager;

    public ClientFactory(Context context) {
        appTrustManager = new AppTrustManager(context);
    }

    public Downloader getClient(String uri) {
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(appTrustManager.getCombinedSocketFactory(), appTrustManager.getCombinedTrustManager())
                .build();

        return new OkHttp3Downloader(client);
    }
}
