/*
 * Base iterator that walks indices from 0 up to size through the subclass's get, advancing a
 * private cursor; a size of 2 yields get(0), get(1), then throws.
 */
package com.zaldelia.cntun.utils

import java.util.NoSuchElementException

internal abstract class ArrayIterator<out T> : Iterator<T> {
    abstract val size: Int
    abstract operator fun get(index: Int): T

    private var count = 0

    override fun hasNext(): Boolean {
        return count < size
    }

    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        return get(count++)
    }
}
