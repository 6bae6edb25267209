package com.ef.mediahub.network;

import java.io.Serializable;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts what the system trusts, and besides that what the given key store holds. Serializable so
 * it can travel in a result Bundle; the trust managers themselves are not serialized.
 */
public class NewCustomTrustManager implements X509TrustManager, Serializable {

    private final transient X509TrustManager systemTrustManager;
    /**
     * Null when there is no store, so each callback below handles null.
     */
    private final transient X509TrustManager bundledTrustManager;

    /**
     * A null keyStore leaves only the system CAs.
     */
    public NewCustomTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        systemTrustManager = findX509TrustManager(null);
        bundledTrustManager = keyStore == null ? null : findX509TrustManager(keyStore);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client chains are checked against the system CAs only.
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    /**
     * Server chains are checked against the system CAs first. Only if that fails are they checked
     * against the store.
     */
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

    /**
     * A null keyStore makes the factory use its default trust source, the system CAs. A non-null
     * one limits trust to that store's entries. Throws when the factory yields no X509 manager.
     */
    private static X509TrustManager findX509TrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }
}
