/*
 * Declares how a single-APK export reports its stages: a preparation step, an error that may carry
 * the partial file, and completion with the finished file.
 */
package com.zaldelia.cntun.xputils.asset

import android.os.Handler
import android.os.Looper
import java.io.File

object ApkExportUtils {
    private val TAG by lazy { this.javaClass.simpleName }
    /**
     * Created on first use and bound to the main looper, so anything posted through it runs on the
     * UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }


    interface ApkOutputProgressCallback{

        /**
         * 可以在这里做一些准备的工作，如果没啥必要则不需要关心
         */
        fun onProgress()


        /**
         * apk输出错误
         * 可以在这里将临时目录清除
         */
        fun onError(
            apkFile: File? = null
        )


        /**
         * apk分享
         * 可以在这里显示一个通知
         */
        fun onComped(
            apkFile: File
        )

    }
}
