// Stands in for RWidgetHelper's RTextView (com.ruffian.library.widget): a plain TextView
package com.ruffian.library.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
