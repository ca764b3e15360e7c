/*
 * Shows an empty-state message by inflating widget_null_view into itself, and lets callers change
 * the text and color of its tv_empty label afterwards. Every constructor goes through init, so the
 * child layout exists before any setter runs.
 */
package com.zaldelia.cntun.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zaldelia.cntun.R

class NullDataView : FrameLayout {

    private var title: String? = null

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
        View.inflate(getContext(), R.layout.widget_null_view, this)
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tv_empty).text = title
        }
    }


    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_empty)?.apply {
            text = title
        }
    }

    /**
     * resId is a color resource id, not a color value. It is resolved through the view's resources
     * before being applied.
     */
    fun setTitleColor(resId: Int) {
        findViewById<TextView>(R.id.tv_empty)?.apply {
            setTextColor(resources.getColor(resId))
        }
    }
}
