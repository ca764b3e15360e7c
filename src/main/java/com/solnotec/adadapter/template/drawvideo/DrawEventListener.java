/*
 * Callbacks for draw video ads: the views on success, then exposure, click and playback start,
 * pause, resume, end or error; failures come through onError.
 */
package com.solnotec.adadapter.template.drawvideo;

import android.view.View;

import com.solnotec.adadapter.IBaseListener;

import java.util.List;

public interface DrawEventListener extends IBaseListener {
    void onAdSuccess(List<View> views);

    void onAdExposure();

    void onAdClicked();

    void onVideoPlayStart();

    void onVideoPlayPause();

    void onVideoPlayResume();

    void onVideoPlayEnd();

    void onVideoPlayError();
}
