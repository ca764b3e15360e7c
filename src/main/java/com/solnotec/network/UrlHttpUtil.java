/*
 * Runs GET and POST requests with HttpURLConnection on a shared thread pool and hands the outcome
 * to a CallBackUtil. Each request fills a RealResponse with the status code, content length and
 * either the body or the error stream, or with the caught exception, then calls onFinish on the
 * worker thread. The connection is disconnected only after the callback returns, so the callback
 * has to read the stream before returning.
 */
package com.solnotec.network;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Plain HttpURLConnection requests on a worker thread; the callback runs on that thread.
 */
public class UrlHttpUtil {
    /**
     * Cached pool: each request gets an idle or a new thread, so requests run concurrently.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void get(String url, CallBackUtil<?> callBack) {
        request("GET", url, null, callBack);
    }

    public static void post(Context context, String url, byte[] body, CallBackUtil<?> callBack) {
        request("POST", url, body, callBack);
    }

    private static void request(final String method, final String url, final byte[] body, final CallBackUtil<?> callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RealResponse response = new RealResponse();
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn instanceof HttpsURLConnection) {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        // Null key managers, trust managers and random source make the context
                        // fall back to the platform defaults.
                        sslContext.init(null, null, null);
                        ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
                        ((HttpsURLConnection) conn).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                    }
                    // Connecting and reading each time out after 10 seconds; a timeout lands in
                    // the catch below as the response exception.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod(method);
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-protobuf");
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    response.code = conn.getResponseCode();
                    response.contentLength = conn.getContentLengthLong();
                    // Codes of 400 and above carry their body on the error stream, so for a 404
                    // inputStream stays null.
                    if (response.code < 400) {
                        response.inputStream = conn.getInputStream();
                    } else {
                        response.errorStream = conn.getErrorStream();
                    }
                } catch (Exception e) {
                    response.exception = e;
                }
                if (callBack != null) {
                    callBack.onFinish(response);
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}
