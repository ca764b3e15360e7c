package com.solnotec.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAnyHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Delegates to the platform's default HttpsURLConnection verifier, so results match its
        // check.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
