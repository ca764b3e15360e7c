/*
 * Gives ScreenUtils a second name in this package; both names denote the same class.
 */
package com.zaldelia.cntun.common

typealias ScreenUtil = com.zaldelia.cntun.common.utils.ScreenUtils
