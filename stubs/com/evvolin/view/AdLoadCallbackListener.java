// Stand-in for the Ubix SDK launch callback (com.evvolin.view.AdLoadCallbackListener).
package com.evvolin.view;

public interface AdLoadCallbackListener {
    void onSuccess();

    void onError(int code, String message);
}
