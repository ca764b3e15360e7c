/*
 * ImageLoader is implemented on Glide. Each method starts a request bound to the given context,
 * applies RequestOptions for size, placeholders, caching, priority or a shape transform, and
 * targets the ImageView. Glide loads asynchronously, so each method returns before the image
 * appears. Context and imageView are force-unwrapped, so a null for either throws before any
 * request starts. The two cache-clearing methods differ in thread: the disk clear runs on a new
 * thread, and the memory clear runs on the caller's thread.
 */
package com.zaldelia.cntun.common.imageloader.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zaldelia.cntun.common.imageloader.ImageLoader
import com.zaldelia.cntun.common.imageloader.glide.transform.GlideCircleTransform
import com.zaldelia.cntun.common.imageloader.glide.transform.GlideRoundTransform

class GlideImageLoader : ImageLoader {
    override fun loadImageView(context: Context?, path: String?, imageView: ImageView?) {
        Glide.with(context!!).load(path).into(imageView!!)

    }

    override fun loadImageViewSize(context: Context?, path: String?, width: Int, height: Int, imageView: ImageView?) {
        // override makes Glide decode to the given pixel size instead of the view's size, so
        // passing 200 and 100 bounds the bitmap near 200x100, whatever the source size.
        Glide.with(context!!).load(path).apply(RequestOptions().override(width, height)).into(imageView!!)
    }

    override fun loadImageViewLoading(context: Context?, path: String?, imageView: ImageView?, lodingImage: Int, errorImageView: Int) {
        // The second apply adds a fixed 20-pixel RoundedCorners transform to the placeholder and
        // error options. Callers get rounded corners without passing a radius.
        Glide.with(context!!).load(path).apply(RequestOptions().centerCrop()
                .placeholder(lodingImage).error(errorImageView)).apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(imageView!!)


    }

    override fun loadImageViewLoadingSize(context: Context?, path: String?, width: Int, height: Int, imageView: ImageView?, lodingImage: Int, errorImageView: Int) {
        // Uses the same size bound as loadImageViewSize, showing lodingImage while loading and
        // errorImageView if the load fails.
        Glide.with(context!!).load(path)
                .apply(RequestOptions().override(width, height)
                        .placeholder(lodingImage).error(errorImageView)).into(imageView!!)
    }

    override fun loadImageViewSkipCache(context: Context?, path: String?, imageView: ImageView?) {
        // skipMemoryCache together with DiskCacheStrategy.NONE keeps the result out of both
        // caches, so each call fetches path afresh.
        Glide.with(context!!).load(path).apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView!!)
    }

    override fun loadImageViewThumbnail(context: Context?, path: String?, imageView: ImageView?, sizeMultiplier: Float) {
        // Glide first shows a copy decoded at sizeMultiplier of the full size, where 0.1f gives a
        // tenth-size preview, then swaps in the full image.
        Glide.with(context!!).load(path).thumbnail(sizeMultiplier).into(imageView!!)
    }

    override fun loadImageViewCrop(context: Context?, path: String?, imageView: ImageView?, type: ImageView.ScaleType?) {
        val options = RequestOptions()
        // Only three scale types map to a Glide transformation. Any other value, including null,
        // leaves options empty, so Glide has no explicit transformation to apply.
        when (type) {
            ImageView.ScaleType.CENTER_CROP -> // center-crop transformation
                options.centerCrop()
            ImageView.ScaleType.CENTER_INSIDE -> // center-inside transformation
                options.centerInside()
            ImageView.ScaleType.FIT_CENTER ->
                // fitCenter transformation
                options.fitCenter()
            else -> {
            }
        }

        Glide.with(context!!).load(path).apply(
                options
        ).into(imageView!!)
    }

    override fun loadImageViewCircleCrop(context: Context?, path: String?, imageView: ImageView?) {
        // HIGH priority lets Glide start this request ahead of normal ones, and dontAnimate drops
        // the transition. AUTOMATIC lets Glide choose what to cache on disk by data source.
        Glide.with(context!!)
                .load(path)
                .apply(RequestOptions().centerCrop().priority(Priority.HIGH)
                        .transform(GlideCircleTransform()).dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(imageView!!)
    }
    override fun loadImageViewCircleCropSkipCache(context: Context?, path: String?, imageView: ImageView?, lodingImage: Int, errorImageView: Int) {
        // Both caches are bypassed, so an avatar that changes on the server shows its new content
        // on every call.
        Glide.with(context!!).load(path).apply(RequestOptions().centerCrop()
                .placeholder(lodingImage).error(errorImageView).priority(Priority.HIGH)
                .transform(GlideCircleTransform()) .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView!!)
    }
    override fun loadImageViewCircleCrop(context: Context?, path: String?, imageView: ImageView?, lodingImage: Int, errorImageView: Int) {
        // Same circular request with resource-id placeholders, but it keeps Glide's default
        // caching.
        Glide.with(context!!).load(path).apply(RequestOptions().centerCrop()
                .placeholder(lodingImage).error(errorImageView).priority(Priority.HIGH)
                .transform(GlideCircleTransform())).into(imageView!!)
    }

    override fun loadImageViewCircleCrop(context: Context?, path: String?, imageView: ImageView?, placeholder: Drawable?, errorImageView: Int) {
        // Takes the placeholder as a Drawable rather than a resource id, for callers that already
        // hold one.
        Glide.with(context!!)
                .load(path)
                .apply(RequestOptions().centerCrop()
                .placeholder(placeholder).error(errorImageView).priority(Priority
                        .HIGH).dontAnimate()
                        .skipMemoryCache(false)
                .transform(GlideCircleTransform()))
                .into(imageView!!)
    }

    override fun loadImageViewRoundConnor(context: Context?, path: String?, imageView: ImageView?, radius: Int) {
        // The radius goes to GlideRoundTransform unchanged, and no placeholder or error image is
        // set.
        Glide.with(context!!).load(path).apply(RequestOptions().centerCrop().priority(Priority.HIGH).transform(GlideRoundTransform(radius))).into(imageView!!)

    }

    override fun loadImageViewRoundConnor(context: Context?, path: String?, imageView: ImageView?, lodingImage: Int, errorImageView: Int, radius: Int) {
        Glide.with(context!!).load(path).apply(RequestOptions().centerCrop()
                .placeholder(lodingImage).error(errorImageView).priority(Priority.HIGH)
                .transform(GlideRoundTransform(radius))).into(imageView!!)
    }


    override fun guideClearDiskCache(context: Context?) {
        // Glide needs clearDiskCache off the main thread, so each call starts its own Thread and
        // returns before the clear finishes.
        object : Thread() {
            override fun run() {
                super.run()
                Glide.get(context!!).clearDiskCache()
            }
        }.start()
    }

    override fun guideClearMemory(context: Context?) {
        // Runs on the caller's thread, which Glide expects to be the main thread for clearMemory.
        Glide.get(context!!).clearMemory()
    }
}
