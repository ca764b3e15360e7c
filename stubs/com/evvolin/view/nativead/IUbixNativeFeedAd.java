// Stand-in for a Ubix self-rendered ad (com.evvolin.view.nativead.IUbixNativeFeedAd).
package com.evvolin.view.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.evvolin.bean.NativeFeedBean;

import java.util.List;

public interface IUbixNativeFeedAd {
    long getBidPrice();

    NativeFeedBean getNativeFeedBean();

    void registerNativeView(ViewGroup container, List<View> clickViews, List<View> nonClickViews, NativeFeedActionListener l);
}
