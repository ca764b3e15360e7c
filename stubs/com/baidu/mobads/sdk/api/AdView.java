// Stand-in for the Baidu banner view (com.baidu.mobads.sdk.api.AdView): once a listener is set it
// answers on the main thread (no fill for placement id 0); it reports clicks, and a close on long click.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

import standin.ads.AdStandIns;

public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setText("Baidu banner ad " + placementId);
        setTextColor(Color.WHITE);
        setBackgroundColor(AdStandIns.BAIDU);
        setGravity(Gravity.CENTER);
    }

    public void setListener(AdViewListener listener) {
        setOnClickListener(v -> listener.onAdClick(new JSONObject()));
        setOnLongClickListener(v -> {
            listener.onAdClose(new JSONObject());
            return true;
        });
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(placementId)) {
                setVisibility(GONE);
                listener.onAdFailed(AdStandIns.NO_FILL_MSG);
            } else {
                listener.onAdReady(this);
                listener.onAdShow(new JSONObject());
            }
        });
    }
}
