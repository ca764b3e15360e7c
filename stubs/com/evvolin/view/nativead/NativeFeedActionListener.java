// Stand-in for the Ubix self-rendered ad events (com.evvolin.view.nativead.NativeFeedActionListener).
package com.evvolin.view.nativead;

public interface NativeFeedActionListener {
    void onAdShow();

    void onClick();

    void onClose();
}
