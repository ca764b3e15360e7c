// Stands in for AndroidNetworkTools' PingResult (com.stealthcopter.networktools.ping)
package com.stealthcopter.networktools.ping;

public class PingResult {
    public boolean isReachable;
    public float timeTaken;
    public String result;

    @Override
    public String toString() {
        return "PingResult{isReachable=" + isReachable + ", timeTaken=" + timeTaken + ", result=" + result + "}";
    }
}
