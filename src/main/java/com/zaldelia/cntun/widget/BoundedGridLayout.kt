/*
 * Caps a GridLayout's measured size at optional maximum width and height read from XML attributes.
 * The limits are read once at construction; onMeasure then shrinks each incoming measure spec's
 * size to its limit while keeping the spec's mode, and hands the adjusted specs to GridLayout's
 * own measuring.
 */
package com.zaldelia.cntun.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.gridlayout.widget.GridLayout
import com.zaldelia.cntun.R

/**
 * 带最大宽高限制的 GridLayout：
 *
 * - app:maxWidth  —— 最大宽度
 * - app:maxHeight —— 最大高度
 */
class BoundedGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    /**
     * A value of 0, the default when the attribute is absent, means no limit on that axis.
     */
    private val maxW: Int
    private val maxH: Int

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.BoundedGridLayout,
            defStyleAttr,
            defStyleRes
        )
        // 单位：px。XML 可写成 120dp，AttributeSet 会自动转成 dimension
        maxW = a.getDimensionPixelSize(R.styleable.BoundedGridLayout_maxWidth, 0)
        maxH = a.getDimensionPixelSize(R.styleable.BoundedGridLayout_maxHeight, 0)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 1. 宽度限制
        val widthSpec = if (maxW > 0 && maxW < View.MeasureSpec.getSize(widthMeasureSpec)) {
            // Only the size is replaced; for example, maxW 300 with an EXACTLY 500 spec becomes
            // EXACTLY 300, while a 200 spec stays as it is.
            View.MeasureSpec.makeMeasureSpec(maxW, View.MeasureSpec.getMode(widthMeasureSpec))
        } else widthMeasureSpec

        // 2. 高度限制
        val heightSpec = if (maxH > 0 && maxH < View.MeasureSpec.getSize(heightMeasureSpec)) {
            View.MeasureSpec.makeMeasureSpec(maxH, View.MeasureSpec.getMode(heightMeasureSpec))
        } else heightMeasureSpec

        super.onMeasure(widthSpec, heightSpec)
    }
}
