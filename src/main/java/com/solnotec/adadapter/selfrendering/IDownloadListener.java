package com.solnotec.adadapter.selfrendering;

/**
 * App download progress of a self-rendered download ad.
 */
public interface IDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();

    void onDownloadFailed();
}
