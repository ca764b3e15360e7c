package com.solnotec.adadapter.selfrendering;

import android.view.View;

/**
 * Events of a self-rendered ad after its views are registered.
 */
public interface INativeAdActionListener {
    void nativeAdClick(View view);

    void nativeAdClose(View view);

    void nativeAdExposure();
}
