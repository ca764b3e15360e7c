/*
 * Turns a download's RxJava signals into EventBus posts of its DownloadInfo with a status string,
 * and keeps the Disposable for callers. Progress posts are limited to one per 400 ms. Errors are
 * sorted by whether DownloadManager still has the URL registered: if so it is a real error, and if
 * not the download was paused or cancelled on purpose. Completion posts "over".
 */
package com.zaldelia.cntun.download;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载观察者
 */
public class DownloadObserver implements Observer<DownloadInfo> {
    public Disposable d;//可以用于取消注册的监听者
    public DownloadInfo downloadInfo;
    /**
     * Time of the last progress post, in milliseconds.
     */
    private Long lastClickTime = 0L;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(@NonNull DownloadInfo value) {
        downloadInfo = value;
        Long currentTime = System.currentTimeMillis();
        // Posts at most one update per 400 ms; skipped updates still leave the latest info stored
        // for the later callbacks.
        if (currentTime - lastClickTime > 400) {
            lastClickTime = currentTime;
            downloadInfo.setDownloadStatus("download");
            EventBus.getDefault().post(downloadInfo);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // An error before any emission has no info to report, so it is ignored.
        if(downloadInfo == null) {
            return;
        }
        // Still registered means the transfer failed by itself. Not registered means pauseDownload
        // or cancelDownload removed it first, so a pause is posted unless the status is already
        // "cancel".
        if (DownloadManager.getInstance().getDownloadUrl(downloadInfo.getUrl())) {
            Log.d("mantn", "download error,e->" + e.getMessage());
            DownloadManager.getInstance().pauseDownload(downloadInfo.getUrl());
            downloadInfo.setDownloadStatus("error");
            downloadInfo.setErrorInfo(e.getMessage());
            EventBus.getDefault().post(downloadInfo);
        } else {
            if (!downloadInfo.getDownloadStatus().equals("cancel")) {
                downloadInfo.setDownloadStatus("pause");
                EventBus.getDefault().post(downloadInfo);
            }
        }

    }

    @Override
    public void onComplete() {
        // Posts "over" even when the last progress post was skipped by the throttle.
        if (downloadInfo != null) {
            downloadInfo.setDownloadStatus("over");
            EventBus.getDefault().post(downloadInfo);
        }
    }
}
