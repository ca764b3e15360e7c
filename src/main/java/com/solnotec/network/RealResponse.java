/*
 * Holds one HTTP call's raw result: status code, streams, length and any exception.
 */
package com.solnotec.network;

import java.io.InputStream;

public class RealResponse {
    //返回的code
    public int code;
    //返回正确流
    public InputStream inputStream;
    //返回错误流
    public InputStream errorStream;
    //返回出现的错误
    public Exception exception;
    public long contentLength;
}
