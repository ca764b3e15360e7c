/*
 * Draws two polylines, delay in blue and loss in red, over a sliding window of the latest 100
 * sample pairs. addDataPoint appends to both lists together, drops the oldest pair and requests a
 * redraw. onDraw then rebuilds both paths, scaling each series on its own so that series' maximum
 * reaches the top edge, and spacing the points evenly across the full width.
 */
package com.zaldelia.cntun.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class LineChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 画笔
    private val paintDelay = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    private val paintLoss = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    // 路径与数据点
    private val pathDelay = Path()
    private val pathLoss = Path()

    /**
     * Both lists are always the same length, so index i pairs one delay sample with one loss
     * sample.
     */
    private val dataDelayPoints = mutableListOf<Float>()
    private val dataLossPoints = mutableListOf<Float>()

    fun addDataPoint(delayValue: Float, lossValue: Float) {
        dataDelayPoints.add(delayValue)
        dataLossPoints.add(lossValue)

        // 最多保留最近100个点（ 可以根据需要调整 ）
        if (dataDelayPoints.size > 100) {
            dataDelayPoints.removeAt(0)
            dataLossPoints.removeAt(0)
        }

        invalidate()  // 重绘视图
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (dataDelayPoints.isEmpty() || dataDelayPoints.isEmpty()) return

        val width = width.toFloat()
        val height = height.toFloat()

        // 清除上一次的路径
        pathDelay.reset()
        pathLoss.reset()

        // 计算数据范围
        val maxDelay = getDelayMaxValue()
        val maxLoss = getLossMaxValue()

        // For example, a 400 px wide view with 5 points gives an xStep of 100, so the last point
        // lands at x 400 on the right edge.
        val xStep = width / (dataDelayPoints.size - 1) // 每个数据点之间的X轴距离

        // 按照数据点绘制路径
        for (i in dataDelayPoints.indices) {
            val x = i * xStep
            // Y grows downward, so the largest sample maps to the top and 0 maps to the bottom;
            // for example, height 200, max 80 and value 40 give y 100.
            val delayY = height - (dataDelayPoints[i] * height / maxDelay)
            val lossY = height - (dataLossPoints[i] * height / maxLoss)

            if (i == 0) {
                pathDelay.moveTo(x, delayY)
                pathLoss.moveTo(x, lossY)
            } else {
                pathDelay.lineTo(x, delayY)
                pathLoss.lineTo(x, lossY)
            }
        }

        // 绘制延迟和丢包率的曲线
        canvas.drawPath(pathDelay, paintDelay)
        canvas.drawPath(pathLoss, paintLoss)
    }

    // 获取延迟数据的最大值（为 0 时用 1 避免除零）
    private fun getDelayMaxValue(): Float {
        // Substituting 1 for a maximum of 0 keeps the division in onDraw finite when the series is
        // all zeros.
        return dataDelayPoints.maxOrNull()?.takeIf { it != 0f } ?: 1f
    }

    // 获取丢包率数据的最大值（为 0 时用 1 避免除零）
    private fun getLossMaxValue(): Float {
        return dataLossPoints.maxOrNull()?.takeIf { it != 0f } ?: 1f
    }
}
