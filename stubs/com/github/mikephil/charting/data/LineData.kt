// Stands in for MPAndroidChart's line data (com.github.mikephil.charting.data): Entry, LineDataSet, LineData
package com.github.mikephil.charting.data

import android.graphics.Color

class Entry(val x: Float, val y: Float)

/**
 * The label is dropped here, while MPAndroidChart keeps it for the legend.
 */
class LineDataSet(values: List<Entry>?, label: String?) {
    internal val entries = ArrayList(values.orEmpty())
    var color = Color.rgb(140, 234, 255)
    internal var valueTextColor = Color.BLACK
    internal var drawValues = true
    internal var drawCircles = true
    internal var circleColor = Color.rgb(140, 234, 255)

    val entryCount get() = entries.size

    fun setDrawValues(enabled: Boolean) { drawValues = enabled }
    fun setDrawCircles(enabled: Boolean) { drawCircles = enabled }
    fun setCircleColor(color: Int) { circleColor = color }
}

class LineData {
    internal val dataSets = ArrayList<LineDataSet>()
    private var valueTextColor = Color.BLACK

    val entryCount get() = dataSets.sumOf { it.entryCount }

    fun setValueTextColor(color: Int) {
        valueTextColor = color
        dataSets.forEach { it.valueTextColor = color }
    }

    fun getDataSetByIndex(index: Int): LineDataSet? = dataSets.getOrNull(index)

    fun addDataSet(set: LineDataSet) {
        set.valueTextColor = valueTextColor
        dataSets.add(set)
    }

    fun addEntry(e: Entry, dataSetIndex: Int) {
        dataSets.getOrNull(dataSetIndex)?.entries?.add(e)
    }

    /** 范围在绘制时计算，这里无需处理 */
    fun notifyDataChanged() {}
}
