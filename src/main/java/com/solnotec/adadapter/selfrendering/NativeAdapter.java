/*
 * Base for platform adapters that hand back ad data for the host to draw itself: loadNativeInfo
 * delivers a NativeAdBean through its callback, and registerNativeView later binds the host's
 * views and reports clicks, closes and exposure.
 */
package com.solnotec.adadapter.selfrendering;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;

import java.util.List;

public abstract class NativeAdapter extends BaseLoadAdapter {

    /**
     * 加载广告信息，用于自己渲染
     */
    public abstract void loadNativeInfo(Activity activity, UniteAdParams uniteAdParams, INativeLoadCallbackListener loadNativeBeanBack);

    /**
     * 注册渲染view
     */
    public abstract void registerNativeView(Activity activity,ViewGroup rootView, List<View> clickableViews, List<View> creativeViews, INativeAdActionListener interactionListener);

}
