// Stands in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils)
package com.github.mikephil.charting.utils

import android.graphics.Color

object ColorTemplate {
    fun getHoloBlue() = Color.rgb(51, 181, 229)
}
