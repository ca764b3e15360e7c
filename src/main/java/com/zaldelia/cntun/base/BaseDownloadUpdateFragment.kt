/*
 * Abstract fragment whose subclasses supply edit mode, item counts and download cancelling.
 */
package com.zaldelia.cntun.base

/**
 * 更新下载基础类
 */
abstract class BaseDownloadUpdateFragment : RxLazyFragment() {
    abstract fun setEditor(state: Boolean)
    abstract fun dataSize() : Int
    abstract fun checkedSum() : Int
    abstract fun cancelDownload()
}
