// Stand-in for the JD template feed ad (com.jd.ad.sdk.imp.feed.JadFeed), see JadTemplateAd.
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadTemplateAd;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadFeed extends JadTemplateAd {
    public JadFeed(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener, "feed");
    }
}
