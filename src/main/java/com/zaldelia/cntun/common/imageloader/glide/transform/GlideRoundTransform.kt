/*
 * Rounds bitmap corners by radius. The radius enters the cache key, equals and hashCode, so each
 * radius caches separately while equal radii share results.
 */
package com.zaldelia.cntun.common.imageloader.glide.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * 圆角图片，radius 单位 px
 */
class GlideRoundTransform(private val radius: Int) : BitmapTransformation() {

    /**
     * outWidth and outHeight are not used, so the corners are rounded on the bitmap at the size it
     * arrives with.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For radius 8, the key is the class name followed by 8; different radii give different
        // bytes.
        messageDigest.update((javaClass.name + radius).toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = (javaClass.name + radius).hashCode()
}
