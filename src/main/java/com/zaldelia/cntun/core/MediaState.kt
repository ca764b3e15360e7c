/*
 * Visibility states for media; only Showed allows hiding, through canHide.
 */
package com.zaldelia.cntun.core

object MediaState {
    enum class State(val canHide:Boolean=false) {
        Showed(true),
        NoShowed()
    }
}
