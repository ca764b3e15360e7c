// Stand-in for the JD SDK error (com.jd.ad.sdk.model.error.JadError).
package com.jd.ad.sdk.model.error;

public class JadError {
    public final int code;
    public final String message;

    JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
