/*
 * Groups connection exception markers and states; only Connecting and Connected set canStop true,
 * and every other state defaults to false.
 */
package com.zaldelia.cntun.core

object ConnectUtils {
    interface ExpectedException
    class ExpectedExceptionWrapper(e: Exception) : Exception(e.localizedMessage, e), ExpectedException

    enum class State(val canStop: Boolean = false) {
        Idle, Connecting(true), Connected(true), Stopping, Stopped, Error
    }
}
