// Stands in for SimpleRatingBar (com.willy.ratingbar): a row of five stars drawn on a Canvas; touch sets the rating
package com.willy.ratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

open class BaseRatingBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean)
    }

    /**
     * Five stars are fixed and no XML attribute is read, while SimpleRatingBar takes star count,
     * rating, step size and drawables from attributes.
     */
    private val numStars = 5
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: OnRatingChangeListener? = null

    private var current = 0f
    var rating: Float
        get() = current
        set(value) = setRating(value, false)

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) { this.listener = listener }

    private fun setRating(value: Float, fromUser: Boolean) {
        val r = value.coerceIn(0f, numStars.toFloat())
        if (r == current) return
        current = r
        invalidate()
        listener?.onRatingChange(this, r, fromUser)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || width == 0) return false
        // 按触点所在的星，最少一星
        val star = ceil(event.x / (width / numStars.toFloat())).coerceIn(1f, numStars.toFloat())
        setRating(star, true)
        if (event.action == MotionEvent.ACTION_UP) performClick()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width / numStars.toFloat()
        val outer = min(cell, height.toFloat()) / 2 * 0.9f
        for (i in 0 until numStars) {
            val path = Path()
            for (p in 0 until 10) {
                val radius = if (p % 2 == 0) outer else outer * 0.45f
                val angle = Math.PI / 5 * p - Math.PI / 2
                val x = cell * i + cell / 2 + (radius * cos(angle)).toFloat()
                val y = height / 2f + (radius * sin(angle)).toFloat()
                if (p == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            paint.color = if (i < rating) Color.rgb(255, 193, 7) else Color.LTGRAY
            canvas.drawPath(path, paint)
        }
    }
}

/**
 * Touch does not scale the stars here, unlike the library's ScaleRatingBar.
 */
class ScaleRatingBar(context: Context, attrs: AttributeSet?) : BaseRatingBar(context, attrs)
