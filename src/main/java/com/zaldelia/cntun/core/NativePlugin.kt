/*
 * Plugin resolved from a content provider. init throws IllegalStateException when providerInfo is
 * null; packageName and metaData are read from providerInfo.
 */
package com.zaldelia.cntun.core

import android.content.pm.ResolveInfo
import android.os.Bundle

class NativePlugin(resolveInfo: ResolveInfo) : ResolvedPlugin(resolveInfo) {
    init {
        check(resolveInfo.providerInfo!=null)
    }

    override val packageName: String get() = resolveInfo.providerInfo.packageName
    override val metaData: Bundle get() = resolveInfo.providerInfo.metaData
}
