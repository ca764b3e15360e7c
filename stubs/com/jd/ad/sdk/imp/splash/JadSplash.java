// Stand-in for the JD template splash ad (com.jd.ad.sdk.imp.splash.JadSplash), see JadTemplateAd.
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadTemplateAd;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash extends JadTemplateAd {
    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener, "splash");
    }
}
