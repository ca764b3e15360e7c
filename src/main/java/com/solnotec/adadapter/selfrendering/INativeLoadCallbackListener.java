/*
 * Receives one loaded self-rendered ad bean; load failures arrive through the inherited onError.
 */
package com.solnotec.adadapter.selfrendering;

import com.solnotec.adadapter.IBaseListener;

public interface INativeLoadCallbackListener extends IBaseListener {
    void nativeAdLoad(NativeAdBean nativeAdBean);
}
