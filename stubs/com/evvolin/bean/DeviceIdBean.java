// Stand-in for the Ubix SDK's device ids (com.evvolin.bean.DeviceIdBean): none are read.
package com.evvolin.bean;

public class DeviceIdBean {
    public String imei = "UNKNOWN";
    public String android_id = "UNKNOWN";
    public String android_id_md5 = "UNKNOWN";
    public String oaid = "UNKNOWN";
    public String mac = "UNKNOWN";
    public String wifi_mac = "UNKNOWN";
    public String ssid = "UNKNOWN";
    public String imsi = "UNKNOWN";
}
