// Stand-in for the JD template banner ad (com.jd.ad.sdk.imp.banner.JadBanner), see JadTemplateAd.
package com.jd.ad.sdk.imp.banner;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadTemplateAd;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadBanner extends JadTemplateAd {
    public JadBanner(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener, "banner");
    }
}
