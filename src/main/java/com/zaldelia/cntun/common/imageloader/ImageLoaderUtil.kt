package com.zaldelia.cntun.common.imageloader

import com.zaldelia.cntun.common.imageloader.glide.GlideImageLoader

object ImageLoaderUtil {

    private var mImageLoader: GlideImageLoader?=null

    /**
     * Lets Java callers reach this as a static getImageLoader().
     */
    @JvmStatic
    val imageLoader: GlideImageLoader
        get() = mImageLoader ?: synchronized(ImageLoaderUtil::class.java) {
            mImageLoader ?: GlideImageLoader().also { mImageLoader = it }
        }

}
