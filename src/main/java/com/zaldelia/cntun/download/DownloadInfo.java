/*
 * Holds the mutable state of one download: its URL and target names, byte counts, a speed text, a
 * status text and a queue marker. The URL is fixed at construction, and every other field is
 * updated through setters or directly.
 */
package com.zaldelia.cntun.download;

import java.io.Serializable;

/**
 * 下载任务信息。downloadStatus：download、pause、error、cancel、over
 */
public class DownloadInfo implements Serializable {
    private String url;
    private String fileName;
    private String packageName;
    /**
     * 文件总长度，未知时为 -1
     */
    private long total;
    /**
     * 已下载长度
     */
    private long progress;
    /**
     * Starts as an empty string rather than null, so getSpeed returns "" until a value is set.
     */
    private String speed = "";
    /**
     * Also starts empty, so a new task reports "" before it receives any of the listed status
     * values.
     */
    private String downloadStatus = "";
    private String errorInfo;
    /**
     * 同时下载的任务已满，排队等待
     */
    public boolean pendingTag;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
