/*
 * Base for a platform's self-rendered feed adapter: the manager creates one by reflection, starts
 * a load with loadNativeInfo and, once that platform's ad is chosen, binds the caller's views and
 * listener through registerNativeView.
 */
package com.solnotec.adadapter.selfrendering.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;

import java.util.List;

public abstract class NativeFeedAdapter extends BaseLoadAdapter {
    public abstract void loadNativeInfo(Activity activity, UniteAdParams mUnitePlacementInfo, INativeFeedLoadCallbackListener maCallBackListener);

    public abstract void registerNativeView(int layoutId, ViewGroup viewGroup, List<View> ctaViews, List<View> clickViews, INativeAdActionListener nativeAdActionListener);
}
