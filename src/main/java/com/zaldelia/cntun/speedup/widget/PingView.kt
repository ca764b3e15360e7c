/*
 * Shows a latency value with a unit label in a FrameLayout built from an inflated layout. All
 * three constructors route to init, which reads the PingView styled attributes. Index 0 is the
 * text color, defaulting to colorPrimary. Index 2 is the ping text, falling back to index 1 and
 * then "--". Index 3 is the unit, defaulting to "ms". At runtime, setPing replaces the number and
 * can recolor it, and setPingColor sets the color directly.
 */
package com.zaldelia.cntun.speedup.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.zaldelia.cntun.R

import kotlinx.android.synthetic.main.widget_ping_view.view.*

class PingView : FrameLayout {
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflation must come first, because tv_ping and tag_unit are found among the children it
        // adds.
        inflate(this.context, R.layout.widget_ping_view, this)
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.PingView)
        val defaultColor = resources.getColor(R.color.colorPrimary)
        // These indices are positions in the R.styleable.PingView array, so reordering the
        // declared attributes changes what each read returns.
        val tagColor = typeArray.getColor(0, defaultColor)
        tv_ping.setTextColor(tagColor)
        val ping = typeArray.getString(2)
        if (ping.isNullOrEmpty()) {
            val pingDefault = typeArray.getString(1)
            if (pingDefault.isNullOrEmpty()) {
                tv_ping.text = "--"
            } else {
                tv_ping.text = pingDefault
            }
        } else {
            tv_ping.text = ping
        }
        val unit = typeArray.getString(3)
        if (unit.isNullOrEmpty()) {
            tag_unit.text = "ms"
        } else {
            tag_unit.text = unit;
        }
        // Recycle comes after the last read, because the TypedArray must not be used once
        // recycled.
        typeArray.recycle()
    }

    fun setPing(
        ping: Int,
        changeColor: Boolean
    ) {
        // Only the displayed text is capped: 523 shows "400", while a negative value passes
        // through unchanged.
        if (ping > 400) {
            tv_ping.text = "400"
        } else {
            tv_ping.text = ping.toString()
        }
        if (!changeColor) {
            return
        }
        // The color test uses the raw value, so 149 is blue-dark and 150 or 523 take the other
        // color.
        if (ping < 150) {
            tv_ping.setTextColor(resources.getColor(R.color.text_blue_dark))
        } else {
            tv_ping.setTextColor(resources.getColor(R.color.color_FF7972))
        }
    }

    fun setPingColor(color: Int) {
        tv_ping.setTextColor(color)
    }

}
