// Stand-in for the JD ad material (com.jd.ad.sdk.core.an.JadMaterialData).
package com.jd.ad.sdk.core.an;

import java.util.Collections;
import java.util.List;

public class JadMaterialData {
    private final String title;

    JadMaterialData(String title) {
        this.title = title;
    }

    /**
     * One fixed image URL for every ad, unlike the JD material.
     */
    public List<String> getAdImages() {
        return Collections.singletonList("https://jd.adsdk.example/image.png");
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdDescription() {
        return "JD self-rendered ad";
    }

    public String getAdVideo() {
        return "";
    }
}
