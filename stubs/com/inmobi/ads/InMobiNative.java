// Stand-in for an InMobi native ad (com.inmobi.ads.InMobiNative): plain content, a labelled view.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

public class InMobiNative {
    public static class Downloader {
        public int getDownloadStatus() {
            return -1;
        }

        public int getDownloadProgress() {
            return 0;
        }
    }

    public JSONObject getCustomAdContent() {
        return new JSONObject();
    }

    public String getAdTitle() {
        return "InMobi native ad";
    }

    public String getAdIconUrl() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public Downloader getDownloader() {
        return new Downloader();
    }

    /**
     * Width, convertView and parent are ignored here, while InMobi sizes the primary view to the
     * given width.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        TextView view = new TextView(context);
        view.setText(getAdTitle());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        return view;
    }
}
