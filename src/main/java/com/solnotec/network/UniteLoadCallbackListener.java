package com.solnotec.network;

/**
 * Result of the mediation init request.
 */
public interface UniteLoadCallbackListener {
    void onSuccess();

    void onError(int code, String message);
}
