/*
 * Splash ad listener whose load success carries the platform as a string; failures arrive through
 * the inherited onError.
 */
package com.solnotec.adadapter.template.splash;

import com.solnotec.adadapter.IBaseListener;

/**
 * 开屏回调：加载成功、曝光、点击、跳过、关闭
 */
public interface SplashEventListener extends IBaseListener {
    void onAdLoadSuccess(String platform);

    void onAdExposure();

    void onAdClicked();

    void onSplashAdSkip();

    void onAdDismiss();
}
