// Stands in for AndroidNetworkTools' Ping (com.stealthcopter.networktools): times InetAddress.isReachable
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import java.net.InetAddress;

public class Ping {
    private final String address;
    private int timeOutMillis = 1000;
    private int times = 1;

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    /** Blocks; result is "min/avg/max" in ms over the answered probes, null when none answered. */
    public PingResult doPing() {
        PingResult r = new PingResult();
        float min = Float.MAX_VALUE, max = 0, sum = 0;
        int ok = 0;
        try {
            InetAddress ia = InetAddress.getByName(address);
            for (int i = 0; i < times; i++) {
                long start = System.nanoTime();
                if (!ia.isReachable(timeOutMillis)) continue;
                float ms = (System.nanoTime() - start) / 1e6f;
                min = Math.min(min, ms);
                max = Math.max(max, ms);
                sum += ms;
                ok++;
            }
        } catch (Exception ignored) {
            // unknown host or no network: not reachable
        }
        r.isReachable = ok > 0;
        if (ok > 0) {
            r.timeTaken = sum / ok;
            r.result = String.format(java.util.Locale.US, "%.3f/%.3f/%.3f", min, r.timeTaken, max);
        }
        return r;
    }
}
