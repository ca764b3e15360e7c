/*
 * Works like PingView but adds a colored tag strip and a name label. init reads the
 * SpeedPingTagView attributes with different positions. Index 0 is the color, applied to both the
 * tag background and the ping text. Index 2 is the ping text, falling back to index 3 and then
 * "--". Index 1 is the tag name, and index 4 is the unit, defaulting to "ms". setPing only updates
 * the number and never changes color.
 */
package com.zaldelia.cntun.speedup.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.zaldelia.cntun.R

import kotlinx.android.synthetic.main.widget_speed_ping_tag.view.*

class SpeedPingTagView : FrameLayout {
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
        inflate(this.context, R.layout.widget_speed_ping_tag, this)
        // The index numbering here does not match PingView, so copying reads between the two views
        // changes their meaning.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SpeedPingTagView)
        val defaultColor = resources.getColor(R.color.colorPrimary)
        val tagColor = typeArray.getColor(0, defaultColor)
        view_tag.setBackgroundColor(tagColor)
        tv_ping.setTextColor(tagColor)
        val ping = typeArray.getString(2)
        if (ping.isNullOrEmpty()) {
            val pingDefaultValue = typeArray.getString(3)
            if (pingDefaultValue.isNullOrEmpty()) {
                tv_ping.text = "--"
            } else {
                tv_ping.text = pingDefaultValue
            }
        } else {
            tv_ping.text = ping
        }
        val tagName = typeArray.getString(1)
        // The tag name has no fallback, so a missing attribute leaves the label without text.
        tv_tag_name.text = tagName;
        val unit = typeArray.getString(4)
        if (unit.isNullOrEmpty()) {
            tag_unit.text = "ms"
        } else {
            tag_unit.text = unit;
        }
        typeArray.recycle()
    }

    fun setPing(ping: Int) {
        // The display is capped, so 401 or higher shows "400", and lower values are shown as
        // given.
        if (ping > 400) {
            tv_ping.text = "400"
        } else {
            tv_ping.text = ping.toString()
        }
    }
}
