/*
 * Lists three status constants that have no fields or behavior of their own.
 */
package com.zaldelia.cntun.model

enum class ObserverAppStatus() {
    NO_SHWO_NO_OBSERVER,
    SHOW_NO_OBSERVER,
    SHOW_
}
