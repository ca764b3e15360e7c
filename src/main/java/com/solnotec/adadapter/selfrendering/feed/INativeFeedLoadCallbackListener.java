/*
 * Receives a whole batch of self-rendered feed ad beans in one call; load failures arrive through
 * the inherited onError instead.
 */
package com.solnotec.adadapter.selfrendering.feed;

import com.solnotec.adadapter.IBaseListener;
import com.solnotec.adadapter.selfrendering.NativeAdBean;

import java.util.List;

public interface INativeFeedLoadCallbackListener extends IBaseListener {
    void nativeAdLoad(List<NativeAdBean> nativeAdBeans);
}
