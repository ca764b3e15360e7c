package com.zaldelia.cntun.xputils.asset

/**
 * Values passed to XApkOutputProgressCallback.onProgress to report the current stage.
 */
enum class XApkOutputStatus{
    ApkPrePare,//apk的准备工作
    ObbPrePare,//obb的准备工作
    OtherPrePare,//其他的准备工作
    ZipIng//正在压缩obb和其他的文件
}
