/*
 * Turns an installed application's icon into a Bitmap for display.
 */
package com.zaldelia.cntun.xputils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build

object AppUtils {

    /**
     * Returns a BitmapDrawable's own bitmap. On API 26+, an AdaptiveIconDrawable is drawn into a
     * new ARGB_8888 bitmap at its intrinsic size, so 108x108 yields 108x108. Any other drawable
     * type, or any exception, yields null.
     */
    fun getAppIcon(packageManager: PackageManager, applicationInfo: ApplicationInfo): Bitmap? {
        try {
            val drawable: Drawable? = packageManager.getApplicationIcon(applicationInfo)
            if (drawable != null) {
                when (drawable) {
                    is BitmapDrawable -> {
                        return drawable.bitmap
                    }
                    else -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable is AdaptiveIconDrawable) {
                            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                                    drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bitmap)
                            // Bounds must be set before drawing; the default bounds are empty, so
                            // nothing would be rendered.
                            drawable.setBounds(0, 0, canvas.width, canvas.height)
                            drawable.draw(canvas)
                            return bitmap
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun isApkInDebug(applicationInfo: ApplicationInfo): Boolean {
        return try {
            // Masks the debuggable bit out of the manifest flags; any nonzero result means the app
            // is debuggable.
            applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            false
        }
    }

}
