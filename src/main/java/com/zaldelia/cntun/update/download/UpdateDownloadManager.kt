/*
 * Downloads an app update package over OkHttp, using a DNS lookup that tries MSDKDnsResolver
 * first, resuming a partial download when it can and checking the MD5 before returning the file.
 * One shared instance holds the current call, the coroutine job and the pause and cancel flags.
 * download cancels any earlier run and then launches on IO, where downloadWithRetry calls
 * downloadFile again after each failure. downloadFile reuses a valid finished file; otherwise it
 * requests the rest of the .tmp file, streams it in through downloadToFile, verifies it and
 * renames it to the final APK name. Progress, success and error callbacks all run on the main
 * dispatcher.
 */
package com.zaldelia.cntun.update.download

import android.content.Context
import android.os.Environment
import com.zaldelia.cntun.model.AppUpdateData
import com.zaldelia.cntun.update.config.UpdateConfig
import com.zaldelia.cntun.update.utils.MD5Utils
import com.tencent.msdk.dns.MSDKDnsResolver
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 升级下载管理器
 * 负责升级包的下载、断点续传、校验等功能
 */
class UpdateDownloadManager private constructor() {
    
    companion object {
        private const val BUFFER_SIZE = 8192
        private const val DOWNLOAD_DIR = "updates"
        
        /**
         * Volatile lets the unlocked first check in getInstance see an instance that another
         * thread published; the second check inside the lock stops two threads from each creating
         * one.
         */
        @Volatile
        private var INSTANCE: UpdateDownloadManager? = null
        
        fun getInstance(): UpdateDownloadManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UpdateDownloadManager().also { INSTANCE = it }
            }
        }
    }
    
    /**
     * Cached client; getOkHttpClient replaces it whenever the config's timeouts differ, and
     * release drops it.
     */
    private var okHttpClient: OkHttpClient? = null
    /**
     * Set by downloadFile on every attempt so that cancelDownload can abort a blocking execute or
     * body read.
     */
    private var downloadCall: Call? = null
    private var downloadJob: Job? = null
    /**
     * Polled by downloadToFile between chunks: isCancelled aborts with an exception, and isPaused
     * holds the loop in 100 ms waits.
     */
    private var isPaused = false
    private var isCancelled = false

    /**
     * The cached client is reused only when its connect and read timeouts equal the config values
     * in milliseconds. For example, config 10000/30000 against a client built with 10000/60000
     * builds a new client and overwrites the cache. The write timeout is set but never compared.
     */
    private fun getOkHttpClient(config: UpdateConfig): OkHttpClient {
        return okHttpClient?.takeIf {
            it.connectTimeoutMillis.toLong() == config.connectTimeout.toLong() &&
                it.readTimeoutMillis.toLong() == config.downloadTimeout.toLong()
        } ?: OkHttpClient.Builder()
            .dns(object : Dns {
                // The resolver result is split on semicolons and trailing empty pieces are
                // dropped, so an empty result gives an empty array and falls back to the system
                // resolver.
                override fun lookup(hostname: String): List<InetAddress> {
                    val addrs = MSDKDnsResolver.getInstance().getAddrByName(hostname)
                    val ips = addrs.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    if (ips.isEmpty()) return Dns.SYSTEM.lookup(hostname)

                    val adds = ArrayList<InetAddress>(ips.size)
                    for (ip in ips) {
                        // Entries equal to "0" are skipped. An entry that cannot be parsed makes
                        // the platform resolve the hostname itself and add all of its addresses,
                        // which can happen once per bad entry.
                        if ("0" != ip) {
                            try {
                                val address = InetAddress.getByName(ip)
                                adds.add(address)
                            } catch (e: UnknownHostException) {
                                val address = InetAddress.getAllByName(hostname)
                                adds.addAll(address.toList())
                            }
                        }
                    }
                    // When every entry was "0", nothing was collected, so the system resolver
                    // answers instead.
                    return if (adds.isEmpty()) Dns.SYSTEM.lookup(hostname) else adds
                }
            })
            .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(config.downloadTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(config.downloadTimeout, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .build().also {
                okHttpClient = it
            }
    }
    
    /**
     * 下载升级包
     * @param context 上下文
     * @param updateData 更新数据
     * @param config 配置
     * @param onProgress 进度回调
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    fun download(
        context: Context,
        updateData: AppUpdateData,
        config: UpdateConfig,
        onProgress: (Long, Long) -> Unit,
        onSuccess: (File) -> Unit,
        onError: (String) -> Unit
    ) {
        // Aborts the previous call and job first, because both fields are overwritten for the new
        // run.
        cancelDownload()
        
        // The scope is not tied to any lifecycle; the Job is kept only so cancelDownload can
        // cancel it. When all attempts fail, onError gets the last exception's message or a
        // default text.
        downloadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val file = downloadWithRetry(context, updateData, config, onProgress)
                withContext(Dispatchers.Main) {
                    onSuccess(file)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onError(e.message ?: "下载失败")
                }
            }
        }
    }
    
    /**
     * 带重试的下载
     */
    private suspend fun downloadWithRetry(
        context: Context,
        updateData: AppUpdateData,
        config: UpdateConfig,
        onProgress: (Long, Long) -> Unit
    ): File {
        var lastException: Exception? = null
        
        // Makes up to retryCount attempts and returns on the first success. With retryCount 3, the
        // first failure waits 1 s, the second waits 2 s, and the third goes straight to the throw.
        repeat(config.retryCount) { index ->
            try {
                return downloadFile(context, updateData, config, onProgress)
            } catch (e: Exception) {
                lastException = e
                if (index < config.retryCount - 1) {
                    delay(1000L * (index + 1)) // 等待时间随重试次数递增
                }
            }
        }
        
        // When retryCount is zero or less, repeat runs nothing and this generic exception is
        // thrown.
        throw lastException ?: Exception("下载失败")
    }
    
    /**
     * 下载文件
     */
    private suspend fun downloadFile(
        context: Context,
        updateData: AppUpdateData,
        config: UpdateConfig,
        onProgress: (Long, Long) -> Unit
    ): File {
        // 创建下载目录
        val downloadDir = getDownloadDir(context)
        val fileName = getFileName(updateData)
        val targetFile = File(downloadDir, fileName)
        val tempFile = File(downloadDir, "$fileName.tmp")
        
        // 检查是否已经下载完成
        if (targetFile.exists() && isFileValid(targetFile, updateData, config)) {
            // A finished file is returned without any network request; when MD5 checking is off or
            // there is no expected hash, any non-empty file counts.
            return targetFile
        }
        
        // 检查断点续传
        val startPos = if (config.enableBreakpointResume && tempFile.exists()) {
            // Used only as the write offset; buildDownloadRequest reads the same file length again
            // for the Range header.
            tempFile.length()
        } else {
            0L
        }
        
        // 构建请求
        val request = buildDownloadRequest(updateData.downloadUrl, tempFile, config)
        
        // 发起网络请求
        val call = getOkHttpClient(config).newCall(request)
        // Stored before execute so that cancelDownload, called from another thread, can interrupt
        // this blocking call.
        downloadCall = call
        
        val response = call.execute()
            ?: throw Exception("请求失败")
        
        if (!response.isSuccessful) {
            // Closed here because on this path the body is never read.
            response.close()
            throw Exception("HTTP错误: ${response.code}")
        }
        
        val body = response.body
            ?: throw Exception("响应体为空")
        
        // 获取文件大小
        val totalLength = getContentLength(response, tempFile)
        
        // 下载文件
        downloadToFile(body, tempFile, if (response.code == 206) startPos else 0L, totalLength, onProgress)
        
        // MD5校验
        if (config.checkMd5 && !verifyMd5(tempFile, updateData.md5)) {
            // A mismatching temp file is deleted, so the next attempt starts from byte zero
            // instead of resuming bad data.
            tempFile.delete()
            throw Exception("文件校验失败")
        }
        
        // 重命名文件
        if (tempFile.renameTo(targetFile)) {
            return targetFile
        } else {
            throw Exception("文件重命名失败")
        }
    }
    
    /**
     * 构建下载请求
     */
    private fun buildDownloadRequest(
        url: String,
        tempFile: File,
        config: UpdateConfig
    ): Request {
        val builder = Request.Builder()
            .url(url)
            .header("User-Agent", "AppVendor-Android-UpdateManager")
        
        // 断点续传
        if (config.enableBreakpointResume && tempFile.exists()) {
            val startPos = tempFile.length()
            if (startPos > 0) {
                // Asks for the remainder: a 5000-byte temp file gives bytes=5000-. An empty temp
                // file sends no Range, so the whole file is fetched.
                builder.header("Range", "bytes=$startPos-")
            }
        }
        
        return builder.build()
    }
    
    /**
     * 获取内容长度
     */
    private fun getContentLength(response: Response, tempFile: File): Long {
        // On a 206 reply, Content-Length covers only the remaining bytes, so the stored length is
        // added: 3000 remaining after 5000 stored gives 8000. A missing header counts as 0, so the
        // total is just the stored bytes.
        val contentLength = response.header("Content-Length")?.toLongOrNull() ?: 0L
        val startPos = if (response.code == 206 && tempFile.exists()) tempFile.length() else 0L
        return contentLength + startPos
    }
    
    /**
     * 下载到文件
     */
    private suspend fun downloadToFile(
        responseBody: ResponseBody,
        file: File,
        startPos: Long,
        totalLength: Long,
        onProgress: (Long, Long) -> Unit
    ) {
        val input: InputStream = responseBody.byteStream()
        // Appends when resuming. With startPos 0, as when the server ignores Range and answers
        // 200, the temp file is truncated and written again from the start.
        val output = FileOutputStream(file, startPos > 0)
        
        try {
            val buffer = ByteArray(BUFFER_SIZE)
            // Starting at startPos makes progress report absolute bytes, matching the total from
            // getContentLength.
            var totalRead = startPos
            var bytesRead: Int

            // The cancel and pause checks run only after a read returns, so a chunk that was
            // already read is written once the pause ends.
            while (input.read(buffer).also { bytesRead = it } != -1) {
                // 检查是否取消
                if (isCancelled) {
                    throw Exception("下载已取消")
                }
                
                // 检查是否暂停
                while (isPaused && !isCancelled) {
                    delay(100)
                }
                
                output.write(buffer, 0, bytesRead)
                totalRead += bytesRead
                
                // 更新进度
                withContext(Dispatchers.Main) {
                    // Each chunk suspends until the main dispatcher has delivered its progress, so
                    // a slow callback slows the download.
                    onProgress(totalRead, totalLength)
                }
            }
            
            output.flush()
        } finally {
            try {
                input.close()
                output.close()
            } catch (e: Exception) {
                // ignore
            }
        }
    }
    
    /**
     * MD5校验
     */
    private fun verifyMd5(file: File, expectedMd5: String): Boolean {
        // A blank expected hash passes. An error while reading or hashing counts as a mismatch.
        if (expectedMd5.isBlank()) return true

        return try {
            val actualMd5 = MD5Utils.getFileMD5(file)
            actualMd5.equals(expectedMd5, ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 检查文件是否有效
     */
    private fun isFileValid(file: File, updateData: AppUpdateData, config: UpdateConfig): Boolean {
        // Zero-length files are never reused, even when no MD5 check applies.
        if (!file.exists() || file.length() == 0L) {
            return false
        }
        
        if (config.checkMd5 && updateData.md5.isNotBlank()) {
            return verifyMd5(file, updateData.md5)
        }
        
        return true
    }
    
    /**
     * 获取下载目录
     */
    private fun getDownloadDir(context: Context): File {
        // Uses the app's external files directory when storage is mounted, and its internal files
        // directory otherwise.
        val dir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            File(context.getExternalFilesDir(null), DOWNLOAD_DIR)
        } else {
            File(context.filesDir, DOWNLOAD_DIR)
        }
        
        if (!dir.exists()) {
            // If this fails, the error shows up when FileOutputStream opens the temp file, and
            // that attempt counts as a failure and is retried.
            dir.mkdirs()
        }
        
        return dir
    }
    
    /**
     * 获取文件名
     */
    private fun getFileName(updateData: AppUpdateData): String {
        // The name depends only on the version, so a file or temp file left by an earlier run of
        // the same version is reused or resumed.
        return "update_${updateData.version}.apk"
    }
    
    /**
     * 暂停下载
     */
    fun pauseDownload() {
        // Takes effect after the next read completes; the connection stays open while the loop
        // waits.
        isPaused = true
    }
    
    /**
     * 继续下载
     */
    fun resumeDownload() {
        isPaused = false
    }
    
    /**
     * 取消下载
     */
    fun cancelDownload() {
        // isCancelled is true only while this method runs. Pausing is cleared so a paused loop is
        // not left waiting, and stopping the transfer relies on cancelling the call and the job.
        isCancelled = true
        isPaused = false
        downloadCall?.cancel()
        downloadJob?.cancel()
        isCancelled = false
    }
    
    /**
     * 清理资源
     */
    fun release() {
        cancelDownload()
        // The next download builds a fresh client.
        okHttpClient = null
    }
}
