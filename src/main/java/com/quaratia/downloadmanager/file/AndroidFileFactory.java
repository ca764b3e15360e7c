package com.quaratia.downloadmanager.file;

/**
 * Creates files under the shared Download folder.
 */
public final class AndroidFileFactory {
    /**
     * @param path path relative to the Download folder, e.g. "App/log/a.log"
     */
    public static DownloadFile createDownloadFile(String path) {
        return new DownloadFile(path);
    }
}
