/*
 * Runs resumable HTTP file downloads into FILE_PATH through one shared instance. Each download is
 * an RxJava chain on the io scheduler with these steps: drop URLs that are already active, read
 * the remote length, take the size of any local file as the starting offset, then stream with a
 * Range header. Progress goes to a DownloadObserver on the main thread. The downCalls map, keyed
 * by URL and locked on itself, is the shared state: an entry means a transfer is running. Pause,
 * pause-all and cancel remove entries and cancel the calls.
 */
package com.zaldelia.cntun.download;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zaldelia.cntun.App;
import com.zaldelia.cntun.common.utils.LogUtils;
import com.zaldelia.cntun.common.utils.TrafficMonitor;
import com.zaldelia.cntun.event.CancelDownloadEvent;
import com.zaldelia.cntun.model.GameListData;
import com.zaldelia.cntun.utils.VersionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager {
    /**
     * Lazily holds the single instance; see getInstance.
     */
    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();
    /**
     * 默认存储文件夹的名称.游戏文件存储位置
     */
    public static String FILE_PATH;
    static {
        // Runs on first use of the class and needs App.app to be set already. getExternalFilesDir
        // returns null when shared storage is unavailable, and the internal files directory is
        // then used.
        File externalFilesDir = App.app.getDeviceContext().getExternalFilesDir("games");
        if(externalFilesDir != null) {
            FILE_PATH = externalFilesDir.getPath();
        } else {
            FILE_PATH = App.app.getDeviceContext().getFilesDir().getPath() + File.separator + "games";
        }
    }
    /**
     * Holds only active transfers; every read or write locks on the map itself.
     */
    private HashMap<String, Call> downCalls;//用来存放各个下载的请求
    private OkHttpClient mClient;//OKHttpClient;

    public static DownloadManager getInstance() {
        // Compare-and-set loop: if two threads race, the loser drops the instance it built, and
        // its next pass returns the winner's instance.
        for (; ; ) {
            DownloadManager instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }
            instance = new DownloadManager();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    private DownloadManager() {
        downCalls = new HashMap<>();
        mClient = new OkHttpClient.Builder().build();
    }

    public HashMap<String, Call> getDownCalls() {
        // Returns the live map, so callers must lock on it before using it.
        return downCalls;
    }

    public boolean getDownloadUrl(String key) {
        // Tells whether a transfer for this URL is currently registered; a null key gives false.
        if (key != null)
            synchronized (downCalls) {
                return downCalls.containsKey(key);
            }
        return false;
    }

    /**
     * 开始下载
     */
    public void download(String url, DownloadObserver downLoadObserver) {
        // Everything upstream of the subscribe, including the filter and the blocking length
        // request, runs on the io scheduler wherever subscribeOn sits. observeOn moves only the
        // observer's callbacks to the main thread. The filter check can be stale by the time the
        // transfer starts, so DownloadSubscribe checks again under the lock.
        Observable.just(url)
                .filter(new Predicate<String>() {

                    @Override
                    public boolean test(@NonNull String s) throws Exception {
                        synchronized (downCalls) {
                            return !downCalls.containsKey(s);//call的map已经有了,就证明正在下载,则这次不下载
                        }
                    }
                })
                .flatMap(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(@NonNull String s) throws Exception {
                        // Makes a blocking network call to learn the total length.
                        return Observable.just(createDownInfo(s));

                    }
                })
                .map(new Function<Object, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(@NonNull Object o) throws Exception {
                        return getRealFileName((DownloadInfo) o);//检测本地文件夹,生成新的文件名
                    }
                })
                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(@NonNull DownloadInfo downloadInfo) throws Exception {
                        return Observable.create(new DownloadSubscribe(downloadInfo));//下载
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())//在主线程中更新ui

                .subscribeOn(Schedulers.io())//在子线程中执行download

                .subscribe(downLoadObserver);
    }

    public void download(final GameListData item, DownloadObserver downLoadObserver) {
        // requireNonNull throws at once on the caller's thread when the URL is null, before
        // anything is subscribed, so the observer hears nothing.
        Observable.just(Objects.requireNonNull(item.getUpdate().getGameDownload1()))
                .filter(new Predicate<String>() {

                    @Override
                    public boolean test(@NonNull String s) throws Exception {
                        synchronized (downCalls) {
                            return !downCalls.containsKey(s);//call的map已经有了,就证明正在下载,则这次不下载
                        }
                    }
                })
                .flatMap(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(@NonNull String s) throws Exception {
                        // Builds from item instead of s, which also records the package name.
                        return Observable.just(createDownInfo(item));

                    }
                })
                .map(new Function<Object, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(@NonNull Object o) throws Exception {
                        return getRealFileName((DownloadInfo) o);//检测本地文件夹,生成新的文件名
                    }
                })
                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(@NonNull DownloadInfo downloadInfo) throws Exception {
                        return Observable.create(new DownloadSubscribe(downloadInfo));//下载
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())//在主线程中更新ui

                .subscribeOn(Schedulers.io())//在子线程中执行download

                .subscribe(downLoadObserver);
    }
    /**
     * Removing the key under the same lock as the cancel means the IOException that the cancel
     * causes in the transfer loop reaches DownloadObserver.onError after the key is gone, so the
     * observer reports a pause rather than an error.
     */
    public void pauseDownload(String url) {
        synchronized (downCalls) {
            Call call = downCalls.get(url);
            if (call != null) {
                call.cancel();//取消
            }
            downCalls.remove(url);
        }
    }

    public void pauseDownloadALL() {
        synchronized (downCalls) {
            // Same as pauseDownload, applied to every active transfer.
            for (Call call : downCalls.values()) {
                call.cancel();//停止当前下载任务
            }
            downCalls.clear();
        }
    }

    public void cancelDownload(DownloadInfo downloadInfo, String name, Context context) {
        // Steps run in order: stop the transfer, wait briefly so the worker can notice the cancel,
        // then delete the partial file and cache and post CancelDownloadEvent. The status "cancel"
        // is what DownloadObserver.onError checks so that it does not post a pause. An interrupt
        // skips every step after the sleep.
        pauseDownload(downloadInfo.getUrl());
        try {
            Thread.sleep(20);
            downloadInfo.setDownloadStatus("cancel");
            deleteFile(downloadInfo.getFileName());
            VersionUtil.INSTANCE.deleteCache(context, name);
            EventBus.getDefault().post(new CancelDownloadEvent(name));
        } catch (InterruptedException e) {
            LogUtils.d("mantn", "cancel and delete download failed, e-> " + Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * 创建DwonInfo
     *
     * @param url 下载地址
     * @return downInfo
     */
    private DownloadInfo createDownInfo(String url) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        downloadInfo.setTotal(getContentLength(url));
        String name = url.substring(url.lastIndexOf("/"));
        downloadInfo.setFileName(name);
        return downloadInfo;
    }

    /**
     * 创建DwonInfo
     *
     * @return downInfo
     */
    private DownloadInfo createDownInfo(GameListData gameModel) {
        DownloadInfo downloadInfo = new DownloadInfo(gameModel.getUpdate().getGameDownload1());
        downloadInfo.setPackageName(gameModel.getPkgname());
        // The full URL request runs just to read the length, so building this info needs the
        // network.
        downloadInfo.setTotal(getContentLength(gameModel.getUpdate().getGameDownload1()));
        String name = gameModel.getUpdate().getGameDownload1().substring(Objects.requireNonNull(gameModel.getUpdate().getGameDownload1()).lastIndexOf("/"));
        downloadInfo.setFileName(name);
        return downloadInfo;
    }

    public DownloadInfo createDownInfo(String url, String pkgSize) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        // Uses the given size with no network call; a null or non-numeric pkgSize makes
        // Long.valueOf throw NumberFormatException.
        downloadInfo.setTotal(Long.valueOf(pkgSize));
        String name = url.substring(url.lastIndexOf("/"));
        downloadInfo.setFileName(name);
        // The file counts as finished when a copy with the extension swapped for "zip" exists:
        // "/game.apk" looks for "/game.zip". Only the last extension is swapped.
        int dot = name.lastIndexOf(".");
        if(new File(FILE_PATH, dot < 0 ? name + ".zip" : name.substring(0, dot + 1) + "zip").exists()) {
            downloadInfo.setDownloadStatus("over");
        }
        return downloadInfo;
    }
    /**
     * 检测本地文件夹,生成新的文件名
     */
    private DownloadInfo getRealFileName(DownloadInfo downloadInfo) {
        String fileName = downloadInfo.getFileName();
        long downloadLength = 0, contentLength = downloadInfo.getTotal();
        File file = new File(FILE_PATH);
        // mkdir creates only the last directory, so the parent of FILE_PATH must exist already.
        if (!file.exists())
            file.mkdir();
        String link = FILE_PATH;
        file = new File(link, fileName);
        if (file.exists()) {
            //找到了文件,代表已经下载过,则获取其长度
            downloadLength = file.length();
        }
        downloadInfo.setProgress(downloadLength);
        // getName drops the leading slash, for example "/game.apk" becomes "game.apk".
        downloadInfo.setFileName(file.getName());
        return downloadInfo;
    }

    /**
     * Sets the status from the local file alone: a file at least as long as the total is "over", a
     * shorter one is "pause", and with no file the info is returned unchanged. When the total is
     * -1 (unknown), any existing file counts as "over".
     */
    public DownloadInfo getFileLength(DownloadInfo downloadInfo) {
        String fileName = downloadInfo.getFileName();
        File file = new File(FILE_PATH);
        if (!file.exists())
            file.mkdir();
        String link = FILE_PATH;
        file = new File(link, fileName);
        if (file.exists()) {
            long fileLen = file.length();
            if(fileLen >= downloadInfo.getTotal()) {
                downloadInfo.setDownloadStatus("over");
            } else {
                downloadInfo.setDownloadStatus("pause");
            }
            downloadInfo.setProgress(fileLen);
        }
        return downloadInfo;
    }
    /**
     * 获取下载长度
     */
    private long getContentLength(String downloadUrl) {
        // Sends a full GET but closes it without reading the body, keeping only the
        // Content-Length.
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        try {
            Response response = mClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLen = response.body().contentLength();
                response.close();
                // OkHttp reports -1 when the length is unknown, and a zero length is also turned
                // into -1. Failures and non-2xx replies also give -1, which makes the Range header
                // open-ended.
                return contentLen == 0 ? -1 : contentLen;
            }
            if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static boolean deleteFile(String pathName) {
        boolean ret = false;
        // Returns true once delete() has been called on an existing regular file without a
        // SecurityException; delete()'s own boolean result is not checked.
        SecurityManager checker = new SecurityManager();
        File f = new File(FILE_PATH, pathName);
        if (f.exists()) {
            checker.checkDelete(f.toString());
            if (f.isFile()) {
                try {
                    f.delete(); ret = true;
                } catch (SecurityException se) {
                    Log.d("mantn", "delete failed se -> " + Arrays.toString(se.getStackTrace()));
                }
            }
            else {
                Log.d("mantn", "delete failed, file is not file");
            }
        }
        else {
            Log.d("mantn", "delete failed, file is not exists");
        }
        return ret;
    }

    /**
     * Runs one transfer for its DownloadInfo on the subscribing thread and emits the same object
     * on every progress step.
     */
    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {

        private DownloadInfo downloadInfo;

        DownloadSubscribe(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void subscribe(@NonNull ObservableEmitter<DownloadInfo> e) throws Exception {
            // For progress 1000 and total 5000 the header is "bytes=1000-5000"; for an unknown
            // total (-1) it is "bytes=1000-".
            String url = downloadInfo.getUrl();
            long downloadLength = downloadInfo.getProgress();//已经下载好的长度
            long contentLength = downloadInfo.getTotal();//文件的总长度
            //初始进度信息
            e.onNext(downloadInfo);
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadLength + "-" + (contentLength > 0 ? String.valueOf(contentLength) : ""))
                    .url(url)
                    .build();
            Call call = mClient.newCall(request);
            synchronized (downCalls) {
                // Another subscriber registered this URL after the filter ran, so this one stops
                // after its initial emission.
                if (downCalls.containsKey(url)) {
                    return;
                }
                // Three or more active calls mark this download pending and it returns without
                // registering. For example, a size of 3 gives pending, while a size of 2 lets it
                // start.
                downloadInfo.pendingTag = downCalls.size() > 2;
                if(downloadInfo.pendingTag) {
                    return;
                }
                downCalls.put(url, call);//把这个添加到call里,方便取消
            }
            // Blocks the io thread. A non-2xx reply throws while the URL is still registered, so
            // the observer reports "error" and removes it.
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response.code());
            }
            File file = new File(DownloadManager.FILE_PATH, downloadInfo.getFileName());
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            try {
                is = response.body().byteStream();
                // Only a partial reply (206) continues the file; a full reply starts it again.
                boolean append = response.code() == 206;
                // Reset so the progress matches a file that is being rewritten from byte zero.
                if (!append) {
                    downloadLength = 0;
                }
                fileOutputStream = new FileOutputStream(file, append);
                byte[] buffer = new byte[2048];//缓冲数组2kB

                int len;
                // Speed counts only bytes received in this session, not the resumed offset.
                long startLength = downloadLength;
                // start is when the session began; s is when the speed was last updated.
                long start = System.currentTimeMillis(), s = System.currentTimeMillis();
                while ((len = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    downloadLength += len;
                    downloadInfo.setProgress(downloadLength);
                    // sp is the whole seconds from start to the current speed update. It is
                    // raised to at least 1 below to avoid division by zero.
                    int sp = (int) (s - start) / 1000;
                    // Integer division means "greater than 1" needs at least 2000 ms since the
                    // last update; 1999 ms gives 1 and is skipped.
                    if((int) (System.currentTimeMillis() - s)/1000 > 1) {
                        s = System.currentTimeMillis();
                        sp = (int) (s - start) / 1000;
                        long cp = 0;
                        if(sp == 0) {
                            sp++;
                        }
                        // Example: resumed at 1,000,000 bytes, now at 7,000,000, 3 s after start
                        // gives 2,000,000 bytes per second.
                        cp = (downloadLength  - startLength)/ sp;
                        downloadInfo.setSpeed(TrafficMonitor.INSTANCE.formatTraffic(cp));
                    }
                    // Emits after every 2 KB chunk; DownloadObserver thins the posts out.
                    e.onNext(downloadInfo);
                }
                fileOutputStream.flush();
                synchronized (downCalls) {
                    // Removed only after a normal end; when an exception is thrown the entry stays
                    // so that onError can tell an error from a pause.
                    downCalls.remove(url);
                }
            } finally {
                //关闭IO流
                DownloadIO.closeAll(is, fileOutputStream);
            }
            // Signalled after the streams are closed, so the file is complete when observers see
            // it.
            e.onComplete();//完成
        }
    }
}
