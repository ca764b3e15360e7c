/*
 * Feeds ArrayIterator a SortedList's current size and its items by index.
 */
package com.zaldelia.cntun.utils

import androidx.recyclerview.widget.SortedList

internal class SortedListIterator<out T>(private val list: SortedList<out T>) : ArrayIterator<T>() {
    override val size get() = list.size()
    override fun get(index: Int): T = list[index]
}
