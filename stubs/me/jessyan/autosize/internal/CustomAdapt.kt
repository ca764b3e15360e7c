// Stands in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize.internal): the per-activity design-size interface
package me.jessyan.autosize.internal

interface CustomAdapt {
    fun isBaseOnWidth(): Boolean
    fun getSizeInDp(): Float
}
