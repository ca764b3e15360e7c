/*
 * Holds one mutable integer count, checkedSum, set at construction, with no behavior.
 */
package com.zaldelia.cntun.event

class GameDownLoadUpdateCheckedEvent(var checkedSum: Int)
