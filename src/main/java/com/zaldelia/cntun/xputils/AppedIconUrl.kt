/*
 * Immutable pairing of a package name with an integer icon flag.
 */
package com.zaldelia.cntun.xputils

data class AppedIconUrl(val packName: String, val iconFlag: Int)
