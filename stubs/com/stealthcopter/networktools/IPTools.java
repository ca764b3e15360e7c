// Stands in for AndroidNetworkTools' IPTools (com.stealthcopter.networktools): first non-loopback IPv4 address
package com.stealthcopter.networktools;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IPTools {
    public static InetAddress getLocalIPv4Address() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) return a;
        } catch (Exception ignored) {
        }
        return null;
    }
}
