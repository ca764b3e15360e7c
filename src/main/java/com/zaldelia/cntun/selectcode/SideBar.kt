/*
 * Draws the letters A to Z and # as a vertical index bar and maps each touch height to one letter.
 * On each change of letter it notifies the listener and shows that letter in an optional TextView.
 * Lifting or cancelling the touch hides the TextView and clears the highlight.
 */
package com.zaldelia.cntun.selectcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * 右侧字母索引条 A-Z,#; 触摸时回调字母并在 textView 中显示
 */
class SideBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String)
    }

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private var listener: OnTouchingLetterChangedListener? = null
    private var textView: TextView? = null
    /**
     * The index of the highlighted letter, where -1 means none.
     */
    private var choose = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 12 * resources.displayMetrics.scaledDensity }

    fun setTextView(textView: TextView) {
        this.textView = textView
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The height is split into 27 equal bands. Each letter's baseline sits at the bottom of
        // its band, raised by the descent, and is centred horizontally.
        val itemHeight = height / letters.size.toFloat()
        letters.forEachIndexed { i, s ->
            paint.color = if (i == choose) Color.parseColor("#3F7FFF") else Color.GRAY
            canvas.drawText(s, (width - paint.measureText(s)) / 2, itemHeight * (i + 1) - paint.descent(), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // For example, with a height of 540 and y = 100, the index is 100 / 540 × 27 = 5, giving
        // F. Touches above or below the bar clamp to A or #.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            choose = -1
            textView?.visibility = GONE
        } else if (index != choose) {
            choose = index
            listener?.onTouchingLetterChanged(letters[index])
            textView?.text = letters[index]
            textView?.visibility = VISIBLE
        }
        invalidate()
        // Returning true claims the gesture, so move and up events keep arriving.
        return true
    }
}
