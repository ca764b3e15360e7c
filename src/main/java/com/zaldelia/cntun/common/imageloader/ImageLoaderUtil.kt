/*
 * Creates one GlideImageLoader on the first getImageLoader call and reuses it afterwards. The null
 * check is repeated inside a lock on the class.
 */
package com.zaldelia.cntun.common.imageloader

import com.zaldelia.cntun.common.imageloader.glide.GlideImageLoader

object ImageLoaderUtil {

    private var mImageLoader: GlideImageLoader?=null

    @JvmStatic
    fun getImageLoader(): GlideImageLoader =
        mImageLoader ?: synchronized(ImageLoaderUtil::class.java) {
            mImageLoader ?: GlideImageLoader().also { mImageLoader = it }
        }

}
