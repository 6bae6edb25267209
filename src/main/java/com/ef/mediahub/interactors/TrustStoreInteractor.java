/*
 * Builds an SSLContext whose trust decisions come from the application's custom trust manager and
 * whose key managers come from the platform's default KeyManagerFactory algorithm. Any key, key
 * store or algorithm failure is logged, and null is returned in place of a context, so callers
 * must handle null.
 */
package com.ef.mediahub.interactors;

import com.ef.mediahub.Log;
import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class TrustStoreInteractor {
    private static final String PROTOCOL = "SSL";

    /**
     * @param application - application context
     * @return SSL context
     */
    public SSLContext getSSLContext(MediahubApplication application) {
        SSLContext sslContext = null;
        try {
            final String certificatePass = application.getString(R.string.certificate_pass);
            TrustManager[] trustManagers = new TrustManager[]{application.getNewCustomTrustManager()};
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The factory is initialized with a null key store and the password from resources, so
            // no key store is supplied here.
            keyManagerFactory.init(null, certificatePass.toCharArray());
            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
            sslContext = SSLContext.getInstance(PROTOCOL);
            // A null SecureRandom lets the platform choose its default source of randomness.
            sslContext.init(keyManagers, trustManagers, null);
        } catch (KeyManagementException | KeyStoreException | NoSuchAlgorithmException e) {
            Log.e("Mediahub", "Failed to read custom certificate", e);
        } catch (UnrecoverableKeyException e) {
            Log.e("Mediahub", "Failed to obtain keys", e);
        }
        return sslContext;
    }
}
