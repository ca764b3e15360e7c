package com.solnotec.adadapter.template.drawvideo;

import android.view.View;

/**
 * One draw video ad handed to the app; getType is the platform name.
 */
public interface IDrwavideoAd {
    View getView();

    String getType();

    void setUbixFeedActionListener(DrawEventListener actionListener);
}
