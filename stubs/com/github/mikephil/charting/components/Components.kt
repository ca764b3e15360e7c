// Stands in for MPAndroidChart's chart components (com.github.mikephil.charting.components): axes, limit lines, legend/description switches
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.DashPathEffect

open class ComponentBase {
    var isEnabled = true
    var textColor = Color.BLACK
    var textSize = 10f
}

open class AxisBase : ComponentBase() {
    var axisMaximum = Float.NaN
    var axisMinimum = Float.NaN
    /**
     * Never read here, so label spacing ignores granularity, unlike MPAndroidChart.
     */
    var isGranularityEnabled = false
    internal var gridDash: DashPathEffect? = null
    internal var drawGridLines = true
    internal var drawAxisLine = true
    internal val limitLines = ArrayList<LimitLine>()

    fun enableGridDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        gridDash = DashPathEffect(floatArrayOf(lineLength, spaceLength), phase)
    }

    fun setDrawGridLines(enabled: Boolean) { drawGridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { drawAxisLine = enabled }
    fun addLimitLine(line: LimitLine) { limitLines.add(line) }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class LimitLine(val limit: Float, val label: String?) : ComponentBase() {
    enum class LimitLabelPosition { RIGHT_TOP }

    var lineWidth = 2f
    var labelPosition = LimitLabelPosition.RIGHT_TOP
    internal var dash: DashPathEffect? = null

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dash = DashPathEffect(floatArrayOf(lineLength, spaceLength), phase)
    }
}
