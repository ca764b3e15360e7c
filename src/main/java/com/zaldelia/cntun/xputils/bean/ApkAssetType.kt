/*
 * Enum with one constant, Apk; no other asset kinds are defined.
 */
package com.zaldelia.cntun.xputils.bean

enum class ApkAssetType {
    Apk
}
