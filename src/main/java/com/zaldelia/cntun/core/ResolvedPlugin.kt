/*
 * Takes a plugin's label from the resolved info, reloaded on every read. Its id comes from
 * subclass-supplied meta-data and is empty when absent.
 */
package com.zaldelia.cntun.core

import android.content.pm.ResolveInfo
import android.os.Bundle

/**
 * 由系统查询到的插件; id 取自 meta-data "id"
 */
abstract class ResolvedPlugin(protected val resolveInfo: ResolveInfo) : Plugin() {
    protected abstract val metaData: Bundle

    override val id: String get() = metaData.getString("id") ?: ""
    override val label: CharSequence get() = resolveInfo.loadLabel(Core.app.packageManager)
}
