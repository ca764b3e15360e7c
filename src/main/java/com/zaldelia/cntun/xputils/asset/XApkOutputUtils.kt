/*
 * Declares how an XAPK export reports its run: a start with no measurable progress, stage updates
 * drawn from XApkOutputStatus, then either an error or completion. Both end calls can pass the
 * temporary directory so the receiver can clear it; on error it may be null.
 */
package com.zaldelia.cntun.xputils.asset

import android.os.Handler
import android.os.Looper
import java.io.File

object XApkOutputUtils {
    private val TAG by lazy { this.javaClass.simpleName }
    /**
     * Posting through this main-looper Handler runs the work on the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    interface XApkOutputProgressCallback{

        /**
         * 开始压缩，可以在这里显示这个正在压缩，进度没办法更新，只能显示无进度条样式
         */
        fun onStart()


        /**
         * 准备阶段
         * 例如此时正在分析apk文件，准备apk、obb
         */
        fun onProgress(
            xApkOutputStatus: XApkOutputStatus
        )


        /**
         * apk输出错误，要清空目录以及通知栏
         * 可以在这里将临时目录清除
         */
        fun onError(
            tempDir: File? = null,
            xApkFile: File? = null,
        )


        /**
         * apk分享
         * 可以在这里显示一个通知
         */
        fun onComped(
            tempDir: File,
            xApkFile: File
        )

    }
}
