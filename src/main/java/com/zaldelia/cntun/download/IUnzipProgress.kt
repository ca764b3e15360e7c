/*
 * Callbacks for integer progress and step, an error with path, or the finished File.
 */
package com.zaldelia.cntun.download

import java.io.File

interface IUnzipProgress {
    fun onProgress(progress: Int, step: Int)
    fun onError(msg: String, apkPath: String)
    fun onFinish(apkFile: File)
}
