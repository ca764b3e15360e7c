/*
 * Integer codes for each download state.
 */
package com.solnotec.download;

/**
 * The values run from 42 to 47, but WAIT (42) is below PREPARE (43), so their numeric order is not
 * the order they are listed in.
 */
public class DownloadStatus {
    public static final int PREPARE = 43;
    public static final int WAIT = 42;
    public static final int FAIL = 47;
    public static final int LOADING = 44;
    public static final int PAUSE = 45;
    public static final int COMPLETE = 46;
}
