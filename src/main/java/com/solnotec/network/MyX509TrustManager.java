/*
 * Delegates every certificate check to the platform's default X509 trust manager, so chains are
 * judged against the system trust store. Each call fetches the delegate anew through
 * getDefaultTrustManager. Failures to obtain it surface as CertificateException, except in
 * getAcceptedIssuers, which returns an empty array.
 */
package com.solnotec.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyX509TrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        getDefaultTrustManager().checkClientTrusted(certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        getDefaultTrustManager().checkServerTrusted(certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            // The method declares no checked exception, so a missing delegate yields an empty
            // issuer list instead of an error.
            return getDefaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }

    // Platform trust manager backed by the system key store
    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509 manager the factory offers is used; any others are ignored.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Algorithm or init errors are rethrown as CertificateException so the check methods
            // can propagate them.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
