/*
 * Holds a mutable isStop flag, which defaults to true when it is omitted.
 */
package com.zaldelia.cntun.event

class StopConnectEvent(var isStop:Boolean = true)
