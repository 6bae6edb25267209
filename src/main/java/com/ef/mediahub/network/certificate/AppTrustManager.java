/*
 * Builds TLS socket factories that trust a certificate bundled as a raw resource.
 * getCombinedSocketFactory wraps a keystore holding that one certificate in NewCustomTrustManager
 * and keeps that manager in a field, so getCombinedTrustManager returns a matching manager only
 * after it has been called. getBundledSocketFactory instead feeds the same keystore to the
 * platform's default TrustManagerFactory. Both paths build the keystore through prepareKeystore,
 * which reads the certificate through getCertificate.
 */
package com.ef.mediahub.network.certificate;

import android.content.Context;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.network.NewCustomTrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

class AppTrustManager {

    private final Context context;
    /**
     * Null until the first getCombinedSocketFactory call; each later call replaces it with a new
     * manager.
     */
    private NewCustomTrustManager combinedTrustManager;

    public AppTrustManager(Context context) {
        this.context = context;
    }


    public SSLSocketFactory getCombinedSocketFactory() {
        SSLContext sslContext = null;
        try {
            // Create a trust manager that validates certificate chains against the system CAs
            // and the bundled certificate
            combinedTrustManager = new NewCustomTrustManager(getBundledKeyStore());
            final TrustManager[] trustManagers = new TrustManager[] {combinedTrustManager};

            // Install the trust manager
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // leaves the choice of randomness to the provider.
            sslContext.init(null, trustManagers, null);
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext.getSocketFactory();
    }

    /**
     * The trust manager behind the last getCombinedSocketFactory() result; OkHttp needs both.
     */
    public NewCustomTrustManager getCombinedTrustManager() {
        return combinedTrustManager;
    }

    /**
     * Turns the checked exceptions of prepareKeystore into a logged error and a null return, so
     * NewCustomTrustManager receives null when the keystore cannot be built.
     */
    private KeyStore getBundledKeyStore() {
        try {
            return prepareKeystore();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Log.e("Mediahub", "Failed to obtain the trust manager", e);
            return null;
        }
    }

    public SSLSocketFactory getBundledSocketFactory() {
        try {
            // With a non-null keystore, the default factory uses only that store's entries as
            // trust anchors, so this factory accepts chains ending at the bundled certificate and
            // not at the system CAs.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(prepareKeystore());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            Log.e("Mediahub", "Failed to obtain the trust manager", e);
        } catch (CertificateException | IOException e) {
            Log.e("Mediahub", "Failed to obtain the certificate", e);
        }
        // Reached only after one of the caught exceptions, so callers get null instead of a
        // factory.
        return null;
    }

    private KeyStore prepareKeystore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        // load(null, null) initializes an empty in-memory store; setCertificateEntry on a store
        // that was never loaded throws KeyStoreException.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        // The store holds exactly one trusted entry, under the alias "ca".
        keyStore.setCertificateEntry("ca", getCertificate());

        return keyStore;
    }

    /**
     * Parses the raw resource as one X.509 certificate and returns null after logging if parsing
     * fails; the stream is closed in finally on both paths.
     */
    private Certificate getCertificate() {
        Certificate certificate = null;
        InputStream caInput = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            caInput = context.getResources().openRawResource(R.raw.odinplus);
            certificate = cf.generateCertificate(caInput);
        } catch (CertificateException e) {
            Log.e("Mediahub", "Failed to obtain the certificate", e);
        } finally {
            if (caInput != null) {
                try {
                    caInput.close();
                } catch (IOException e) {
                    Log.e("Mediahub", "Failed to obtain the certificate", e);
                }
            }
        }

        return certificate;
    }
}
