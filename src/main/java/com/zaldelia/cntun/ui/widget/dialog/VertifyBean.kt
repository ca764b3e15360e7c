/*
 * Holds a randstr and ticket pair with a success flag, all mutable.
 */
package com.zaldelia.cntun.ui.widget.dialog

data class VertifyBean(var randstr: String, var ticket: String, var isSuccess: Boolean)
