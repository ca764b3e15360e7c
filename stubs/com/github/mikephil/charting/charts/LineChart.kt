// Stands in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts): a View that draws its line data on a Canvas
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData

class LineChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Neither description nor legend is ever drawn here, whatever isEnabled says, while
     * MPAndroidChart draws both by default.
     */
    val description = ComponentBase()
    val legend = ComponentBase()
    val axisLeft = AxisBase()
    val axisRight = AxisBase()
    val xAxis = XAxis()
    /**
     * Stored but never read, so this chart takes no touch input; MPAndroidChart's LineChart drags
     * and zooms on touch when enabled.
     */
    var isTouchEnabled = true
    var data: LineData? = null
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var noDataTextColor = Color.BLACK
    private var phaseY = 1f
    private var visibleXRange = Float.NaN
    private var viewX = 0f

    fun setNoDataTextColor(color: Int) { noDataTextColor = color }

    fun animateY(durationMillis: Int) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener { phaseY = it.animatedValue as Float; invalidate() }
        }.start()
    }

    fun notifyDataSetChanged() = postInvalidate()
    fun setVisibleXRangeMaximum(range: Float) { visibleXRange = range }
    fun moveViewToX(x: Float) { viewX = x; postInvalidate() }

    override fun onDraw(canvas: Canvas) {
        val d = resources.displayMetrics.density
        val sets = data?.dataSets?.filter { it.entryCount > 0 }.orEmpty()
        paint.textSize = 12 * d
        if (sets.isEmpty()) {
            paint.color = noDataTextColor
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText("No chart data available.", width / 2f, height / 2f, paint)
            return
        }
        val all = sets.flatMap { it.entries }
        var xMin = all.minOf { it.x }
        var xMax = all.maxOf { it.x }
        // 最多显示 visibleXRange 宽度，左边界由 moveViewToX 决定
        if (visibleXRange > 0 && xMax - xMin > visibleXRange) {
            xMin = viewX.coerceIn(xMin, xMax - visibleXRange)
            xMax = xMin + visibleXRange
        }
        if (xMax <= xMin) xMax = xMin + 1
        val yMin = axisLeft.axisMinimum.takeUnless { it.isNaN() } ?: all.minOf { it.y }
        var yMax = axisLeft.axisMaximum.takeUnless { it.isNaN() } ?: all.maxOf { it.y }
        if (yMax <= yMin) yMax = yMin + 1
        val left = if (axisLeft.isEnabled) 40 * d else 8 * d
        val right = width - if (axisRight.isEnabled) 40 * d else 8 * d
        val top = 8 * d
        val bottom = height - if (xAxis.isEnabled) 20 * d else 8 * d
        fun px(x: Float) = left + (x - xMin) / (xMax - xMin) * (right - left)
        fun py(y: Float) = bottom - (y - yMin) / (yMax - yMin) * (bottom - top)

        paint.strokeWidth = d
        fun yAxis(axis: AxisBase, x: Float, align: Paint.Align) {
            if (!axis.isEnabled) return
            paint.textAlign = align
            paint.textSize = axis.textSize * d
            for (i in 0..4) {
                val v = yMin + (yMax - yMin) * i / 4
                if (axis.drawGridLines) {
                    paint.color = Color.LTGRAY
                    paint.pathEffect = axis.gridDash
                    canvas.drawLine(left, py(v), right, py(v), paint)
                    paint.pathEffect = null
                }
                paint.color = axis.textColor
                canvas.drawText("%.0f".format(v), if (align == Paint.Align.RIGHT) x - 4 * d else x + 4 * d, py(v), paint)
            }
            if (axis.drawAxisLine) canvas.drawLine(x, top, x, bottom, paint)
        }
        yAxis(axisLeft, left, Paint.Align.RIGHT)
        yAxis(axisRight, right, Paint.Align.LEFT)
        if (xAxis.isEnabled) {
            val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) bottom else top
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = xAxis.textSize * d
            for (i in 0..4) {
                val v = xMin + (xMax - xMin) * i / 4
                if (xAxis.drawGridLines) {
                    paint.color = Color.LTGRAY
                    paint.pathEffect = xAxis.gridDash
                    canvas.drawLine(px(v), top, px(v), bottom, paint)
                    paint.pathEffect = null
                }
                paint.color = xAxis.textColor
                // Labels always go below the plot, even when position is TOP; MPAndroidChart draws
                // them above the chart in that case.
                canvas.drawText("%.0f".format(v), px(v), bottom + 14 * d, paint)
            }
            if (xAxis.drawAxisLine) canvas.drawLine(left, y, right, y, paint)
        }
        for (l in axisLeft.limitLines) {
            if (l.limit < yMin || l.limit > yMax) continue
            paint.color = Color.rgb(237, 91, 91)
            paint.strokeWidth = l.lineWidth * d
            paint.pathEffect = l.dash
            canvas.drawLine(left, py(l.limit), right, py(l.limit), paint)
            paint.pathEffect = null
            paint.textSize = l.textSize * d
            paint.textAlign = Paint.Align.RIGHT
            paint.color = l.textColor
            if (!l.label.isNullOrEmpty()) canvas.drawText(l.label, right, py(l.limit) - 4 * d, paint)
        }

        canvas.save()
        canvas.clipRect(left, top, right, bottom)
        paint.strokeWidth = 2 * d
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 10 * d
        for (set in sets) {
            val path = Path()
            set.entries.forEachIndexed { i, e ->
                val y = py(yMin + (e.y - yMin) * phaseY)
                if (i == 0) path.moveTo(px(e.x), y) else path.lineTo(px(e.x), y)
            }
            paint.color = set.color
            paint.style = Paint.Style.STROKE
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            for (e in set.entries) {
                val y = py(yMin + (e.y - yMin) * phaseY)
                if (set.drawCircles) { paint.color = set.circleColor; canvas.drawCircle(px(e.x), y, 3 * d, paint) }
                if (set.drawValues) { paint.color = set.valueTextColor; canvas.drawText("%.1f".format(e.y), px(e.x), y - 5 * d, paint) }
            }
        }
        canvas.restore()
    }
}
