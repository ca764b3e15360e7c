/*
 * Declares how an APKS export reports its stages; unlike the single-APK callback, the error
 * carries no file, so the receiver gets nothing to clean up from it.
 */
package com.zaldelia.cntun.xputils.asset

import android.os.Handler
import android.os.Looper
import java.io.File

object ApksExportUtils {
    private val TAG by lazy { this.javaClass.simpleName }
    /**
     * Created on first access and tied to the main looper.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }


    interface ApksOutputProgressCallback{

        /**
         * 可以在这里做一些准备的工作，如果没啥必要则不需要关心
         */
        fun onProgress()


        /**
         * apk输出错误
         * 可以在这里将临时目录清除
         */
        fun onError()


        /**
         * apk分享
         * 可以在这里显示一个通知
         */
        fun onComped(
            apksFile: File
        )

    }
}
