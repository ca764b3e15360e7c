/*
 * Shows one image full screen. toImageDetailsActivity puts the URL into an intent extra, initViews
 * reads it back and loads it into a PhotoView through the ImageLoaderUtil loader, and the back
 * icon finishes the activity.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.github.chrisbanes.photoview.PhotoView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.common.utils.StatusBarUtils

class ImageDetailsActivity : RxBaseActivity() {

    override fun getLayoutId() = R.layout.activity_image_details

    override fun initToolBar() {
        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        StatusBarUtils.setStatusTextColor(true, this)
        // Top padding equal to the status bar height keeps the content clear of the status bar.
        findViewById<ConstraintLayout>(R.id.cl_content).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // This is null if the activity was started without the extra.
        val url = intent.getStringExtra(IMAGE_DETAILS_URL)

        // When getImageLoader() returns null, the safe call skips loading and the PhotoView stays
        // empty.
        ImageLoaderUtil.getImageLoader()?.loadImageView(this, url, findViewById<PhotoView>(R.id.photo_view))

        findViewById<ImageView>(R.id.iv_nav_bar_back).setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * The same key is used for writing and reading the extra, so both ends stay in step.
         */
        private const val IMAGE_DETAILS_URL = "image_details_url"

        fun toImageDetailsActivity(context: Context, url: String) {
            val intent = Intent(context, ImageDetailsActivity::class.java).apply {
                putExtra(IMAGE_DETAILS_URL, url)
            }
            context.startActivity(intent)
        }
    }
}
