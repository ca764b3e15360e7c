/*
 * Abstract contract for a splash adapter: loadSplash takes the activity, params and a load
 * listener, and registerNativeView binds the root, click and creative views with an interaction
 * listener; NativeSplashManger creates a subclass by name and calls them in that order.
 */
package com.solnotec.adadapter.selfrendering.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeLoadCallbackListener;

import java.util.List;

public abstract class NativeSplashAdapter extends BaseLoadAdapter {
    public abstract void loadSplash(Activity activity, UniteAdParams adParams, INativeLoadCallbackListener listener);
    public abstract void registerNativeView(Activity activity, ViewGroup rootView, List<View> clickViews, List<View> creativeViews, ISplashAdInteractionListener splashAdInteractionListener);

}
