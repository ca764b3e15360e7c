/*
 * Holds the download intent extra key and builds the default tag map for a download.
 */
package com.solnotec.download;

import java.util.HashMap;

public class DownloadConstant {

    public static final String EXTRA_INTENT_DOWNLOAD = "demo_download_extra";

    /**
     * Each call builds a new map with keys action1 to action7, all "0", so a caller can change its
     * copy without touching another's.
     */
    public static HashMap getTag() {
        HashMap tag = new HashMap();
        tag.put("action1","0");
        tag.put("action2", "0");
        tag.put("action3", "0");
        tag.put("action4","0");
        tag.put("action5", "0");
        tag.put("action6", "0");
        tag.put("action7", "0");
        return tag;
    }
}
