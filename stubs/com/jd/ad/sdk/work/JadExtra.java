// Stand-in for the JD ad's extra data (price).
package com.jd.ad.sdk.work;

public class JadExtra {
    private final int price;

    public JadExtra(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
