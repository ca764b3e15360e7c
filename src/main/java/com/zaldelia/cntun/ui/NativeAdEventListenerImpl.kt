package com.zaldelia.cntun.ui

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import org.json.JSONException

/**
 * Renders each successfully loaded native ad into the container it was given, and logs the other
 * lifecycle callbacks.
 */
class NativeAdEventListenerImpl(context: Context, containerView: ViewGroup) : NativeAdEventListener() {

    // tag for logging
    val TAG = "InMobileCallback"

    // context to get the ad view on
    var mContext: Context = context

    // the container view to render the ad view on
    var mContainerView: ViewGroup = containerView

    override fun onAdFullScreenWillDisplay(inMobiNative: InMobiNative?) {
    }

    override fun onAdReceived(inMobiNative: InMobiNative?) {
        super.onAdReceived(inMobiNative)
        Log.e(TAG, "onAdReceived===")

    }


    override fun onAdLoadSucceeded(inMobiNative: InMobiNative) {
        // get the content attached to the ad, if required
        val adContent = inMobiNative.customAdContent
        Log.e(TAG, "onAdLoadSucceeded===" + adContent)
        // read the ad title, icon url and description
        val adTitle = inMobiNative.adTitle
        val adIconUrl = inMobiNative.adIconUrl
        val adDescription = inMobiNative.adDescription

        // Check if this native ad is a video
        try {
            // getBoolean throws JSONException when "isVideo" is missing or not a boolean. Catching
            // it here lets the ad view below still be added.
            val isVideo = adContent.getBoolean("isVideo")
        } catch (je: JSONException) {
            je.printStackTrace()
        }

        // add the ad view to this container view
        mContainerView.removeAllViews()
        // The container is cleared first so it only ever holds the latest ad view when a load
        // succeeds more than once. The width passed is the container's current width, which is 0
        // if it has not been laid out yet.
        mContainerView.addView(inMobiNative.getPrimaryViewOfWidth(mContext, mContainerView, mContainerView, mContainerView.width));
    }

    override fun onAdLoadFailed(inMobiNative: InMobiNative?, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        Log.e(TAG, "Failed to load ad. " + inMobiAdRequestStatus.message)
    }

    override fun onAdFullScreenDismissed(inMobiNative: InMobiNative?) {
        Log.e(TAG, "onAdFullScreenDismissed ");
    }

    override fun onAdFullScreenDisplayed(inMobiNative: InMobiNative?) {
        Log.e(TAG, "onAdFullScreenDisplayed ")
    }

    override fun onUserWillLeaveApplication(inMobiNative: InMobiNative?) {
        Log.e(TAG, "onUserWillLeaveApplication ")
    }

    override fun onAdImpressed(inMobiNative: InMobiNative?) {
        Log.e(TAG, "onAdImpressed ")
    }

    override fun onAdClicked(inMobiNative: InMobiNative?) {
        Log.e(TAG, "onAdClicked ")
    }

    override fun onAdStatusChanged(inMobiNative: InMobiNative) {
        // Only status values 0 and 1 are logged. Any other status produces no output.
        if (inMobiNative.downloader.downloadStatus == 0) {
            Log.e(TAG, "onAdStatusChanged " + inMobiNative.downloader.downloadProgress)
        }
        if (inMobiNative.downloader.downloadStatus == 1) {
            Log.e(TAG, "onAdStatusChanged OPEN")
        }
    }

}
