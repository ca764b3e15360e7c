/*
 * Feeds ArrayIterator the clip's item count and items by index, read live from the ClipData.
 */
package com.zaldelia.cntun.utils

import android.content.ClipData

internal class ClipDataIterator(private val clipData: ClipData) : ArrayIterator<ClipData.Item>() {
    override val size get() = clipData.itemCount
    override fun get(index: Int): ClipData.Item = clipData.getItemAt(index)
}
