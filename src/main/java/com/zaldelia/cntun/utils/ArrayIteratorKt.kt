/*
 * Adapts ClipData items and SortedList elements to Iterable, so for loops and collection
 * extensions work on them. Each iterator() call builds a new iterator, so traversal can repeat.
 */
@file:JvmName("ArrayIteratorKt")

package com.zaldelia.cntun.utils

import android.content.ClipData
import androidx.recyclerview.widget.SortedList

fun ClipData.asIterable(): Iterable<ClipData.Item> = object : Iterable<ClipData.Item> {
    override fun iterator(): Iterator<ClipData.Item> {
        return ClipDataIterator(this@asIterable)
    }
}

fun <T> SortedList<T>.asIterable(): Iterable<T> = object : Iterable<T> {
    override fun iterator(): Iterator<T> {
        return SortedListIterator(this@asIterable)
    }
}
