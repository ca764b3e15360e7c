/*
 * Compile-time string keys PROTOCOLDIALOG and EXCLUTEGAME_KEY, shared across the app.
 */
package com.zaldelia.cntun.common.constant

object Constance {

    const val PROTOCOLDIALOG = "protocoldialog"
    const val EXCLUTEGAME_KEY="exclutegame"


}
