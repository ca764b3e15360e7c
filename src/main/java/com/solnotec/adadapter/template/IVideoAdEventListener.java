/*
 * Extends the template ad events with video start, end and skip notifications.
 */
package com.solnotec.adadapter.template;

public interface IVideoAdEventListener extends IAdEventListener {
    void onVideoPlayStart();

    void onVideoPlayEnd();

    void onVideoSkip();
}
