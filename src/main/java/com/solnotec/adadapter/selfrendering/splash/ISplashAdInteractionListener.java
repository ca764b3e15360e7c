/*
 * Adds a skip countdown tick to the self-rendered ad click, close and exposure events.
 */
package com.solnotec.adadapter.selfrendering.splash;

import com.solnotec.adadapter.selfrendering.INativeAdActionListener;

public interface ISplashAdInteractionListener extends INativeAdActionListener {
    void nativeSplashCountdown(int skipCountDown);
}
