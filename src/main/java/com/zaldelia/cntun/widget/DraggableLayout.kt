package com.zaldelia.cntun.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 可拖动的容器; currentStatus 为 1 时拖动由本布局处理, 子 DraggableScrollView 不消费触摸
 */
class DraggableLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    val currentStatus = 0
}
