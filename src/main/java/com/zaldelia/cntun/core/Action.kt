/*
 * Intent action and extra key strings, each prefixed with the app package name.
 */
package com.zaldelia.cntun.core

object Action {

    const val SERVICE = "com.zaldelia.cntun.SERVICE"
    const val CLOSE = "com.zaldelia.cntun.CLOSE"
    const val EXTRA_PROFILE_ID = "com.zaldelia.cntun.EXTRA_PROFILE_ID"
    const val RELOAD = "com.zaldelia.cntun.RELOAD"
}
