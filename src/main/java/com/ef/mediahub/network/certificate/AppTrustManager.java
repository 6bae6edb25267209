package com.ef.mediahub.network.certificate;

import android.content.Context;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds TLS socket factories that trust the certificate in R.raw.odinplus, either alone or
 * alongside the platform's CAs.
 */
class AppTrustManager {

    private final Context context;

    public AppTrustManager(Context context) {
        this.context = context;
    }


    /**
     * Server chains are checked against the system CAs first. Only if that fails are they checked
     * against the bundled certificate. If the bundled store cannot be built, only the system CAs
     * apply.
     */
    public SSLSocketFactory getAcceptAllTrustManager() {
        SSLContext sslContext = null;
        try {
            // Create a trust manager that validates certificate chains against the system CAs
            // and the bundled certificate
            final X509TrustManager systemTrustManager = findX509TrustManager(null);
            // Null when the bundled certificate could not be loaded, so each callback below
            // handles null.
            final X509TrustManager bundledTrustManager = getBundledTrustManager();
            final TrustManager[] trustManagers = new TrustManager[] {new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Client chains are checked against the system CAs only.
                    systemTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // With no bundled manager, the system's exception is rethrown unchanged.
                    // Otherwise, any exception from the bundled check is what the caller sees.
                    try {
                        systemTrustManager.checkServerTrusted(chain, authType);
                    } catch (CertificateException e) {
                        if (bundledTrustManager == null) {
                            throw e;
                        }
                        bundledTrustManager.checkServerTrusted(chain, authType);
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    X509Certificate[] system = systemTrustManager.getAcceptedIssuers();
                    if (bundledTrustManager == null) {
                        return system;
                    }
                    X509Certificate[] bundled = bundledTrustManager.getAcceptedIssuers();
                    // System issuers come first, then bundled ones. For example, 150 system plus 1
                    // bundled gives 151 entries.
                    X509Certificate[] all = new X509Certificate[system.length + bundled.length];
                    System.arraycopy(system, 0, all, 0, system.length);
                    System.arraycopy(bundled, 0, all, system.length, bundled.length);
                    return all;
                }
            }
            };

            // Install the trust manager
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. Null randomness selects the
            // default source.
            sslContext.init(null, trustManagers, null);
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext.getSocketFactory();
    }

    private X509TrustManager getBundledTrustManager() {
        try {
            return findX509TrustManager(prepareKeystore());
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Log.e("Mediahub", "Failed to obtain the trust manager", e);
            return null;
        }
    }

    /**
     * A null keyStore makes the factory use its default trust source, the system CAs. A non-null
     * one limits trust to that store's entries. Throws when the factory yields no X509 manager.
     */
    private X509TrustManager findX509TrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * The result trusts only the bundled certificate, not the system CAs. Returns null on any
     * failure, so callers must handle null.
     */
    public SSLSocketFactory getTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(prepareKeystore());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            return sslSocketFactory;
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            Log.e("Mediahub", "Failed to obtain the trust manager", e);
        } catch (CertificateException | IOException e) {
            Log.e("Mediahub", "Failed to obtain the certificate", e);
        }
        return null;
    }

    private KeyStore prepareKeystore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) creates an empty store. A KeyStore must be loaded before
        // setCertificateEntry is called.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", getCertificate());

        return keyStore;
    }

    /**
     * Parses the certificate from R.raw.odinplus. Returns null if parsing fails, and closes the
     * stream in every case.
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
