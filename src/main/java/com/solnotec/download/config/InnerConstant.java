/*
 * Groups string and integer constants for the download code: database names, request codes and a
 * service intent extra key.
 */
package com.solnotec.download.config;

public class InnerConstant {

    /**
     * Names for the download database, its table and its columns.
     */
    public static class Db {
        public static final String filePath = "filePath";
        public static final String downloadUrl = "downloadUrl";
        public static final String size = "size";
        public static final String downloadStatus = "downloadStatus";
        public static final String id = "id";
        public static final String downloadLocation = "downloadLocation";
        public static final String NAME_DB = "download.Db";
        public static final String NAME_TABALE = "download_info";
    }

    /**
     * Request codes, separate from the DownloadStatus values: loading is 10 and pause is 11.
     */
    public static class Request {
        public static final int pause = 11;
        public static final int loading = 10;
    }

    /**
     * Key for the extra that is put on a service Intent.
     */
    public static class Inner {
        public static final String SERVICE_INTENT_EXTRA = "service_intent_extra";
    }
}
