/*
 * The interface is the image-loading contract. It loads a path into an ImageView, with variants
 * for a fixed decode size, placeholder and error images, skipping the caches, thumbnails,
 * scale-type cropping, and circular or rounded-corner shapes. It also clears the disk and memory
 * caches. Every parameter is declared nullable, but GlideImageLoader, the implementation here,
 * force-unwraps context and imageView, so passing null for either throws. path goes to Glide
 * unchanged.
 */
package com.zaldelia.cntun.common.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * In the Glide implementation, lodingImage and errorImageView are drawable resource ids, passed to
 * Glide's placeholder and error options.
 */
interface ImageLoader {

    /**
     * [默认加载方式]
     */
    fun loadImageView(context: Context?, path: String?, imageView: ImageView?)


    /**
     * 加载图片防止内存溢出
     */
    fun loadImageViewSize(context: Context?, path: String?, width: Int, height: Int, imageView: ImageView?)

    /**
     * 加载图片占位图  出错图
     */
    fun loadImageViewLoading(context: Context?, path: String?, imageView: ImageView?, lodingImage: Int, errorImageView: Int)

    /**
     * 加载URL的图片处理防止内存溢出
     */
    fun loadImageViewLoadingSize(context: Context?, path: String?, width: Int, height: Int, imageView: ImageView?, lodingImage: Int, errorImageView: Int)

    /**
     * 跳过内存缓存
     */
    fun loadImageViewSkipCache(context: Context?, path: String?, imageView: ImageView?)

    /**
     * 根据ImageVIew切换显示图片
     */
    fun loadImageViewThumbnail(context: Context?, path: String?, imageView: ImageView?, sizeMultiplier: Float)

    /**
     * 按缩放类型裁剪图片
     */
    fun loadImageViewCrop(context: Context?, path: String?, imageView: ImageView?, type: ImageView.ScaleType?)

    /**
     * 圆形图片
     */
    fun loadImageViewCircleCrop(context: Context?, path: String?, imageView: ImageView?)


    /**
     * Circular crop with placeholder and error resources that skips both the memory and disk
     * caches, so every call fetches the image again.
     */
    fun loadImageViewCircleCropSkipCache(context: Context?, path: String?, imageView: ImageView?, lodingImage: Int, errorImageView: Int)

    /**
     * 圆形图片 设置占位图片
     */
    fun loadImageViewCircleCrop(context: Context?, path: String?, imageView: ImageView?, lodingImage: Int, errorImageView: Int)

    /**
     * 圆形图片 设置占位图片
     */
    fun loadImageViewCircleCrop(context: Context?, path: String?, imageView: ImageView?, placeholder: Drawable?, errorImageView: Int)


    /**
     * 圆角图片
     */
    fun loadImageViewRoundConnor(context: Context?, path: String?, imageView: ImageView?, radius: Int)

    /**
     * 圆角图片
     */
    fun loadImageViewRoundConnor(context: Context?, path: String?, imageView: ImageView?, lodingImage: Int, errorImageView: Int, radius: Int)

    /**
     * 清除硬盘存储
     */
    fun guideClearDiskCache(context: Context?)

    /**
     * 清除内存缓存
     */
    fun guideClearMemory(context: Context?)


}
