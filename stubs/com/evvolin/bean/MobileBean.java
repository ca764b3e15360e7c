// Stand-in for the Ubix SDK's device description (com.evvolin.bean.MobileBean), from android.os.Build.
package com.evvolin.bean;

import android.os.Build;

import java.util.Locale;

public class MobileBean {
    public int device_type = 1;
    public int os_type = 1;
    public String os_version = String.valueOf(Build.VERSION.RELEASE);
    public String vendor = String.valueOf(Build.MANUFACTURER);
    public String model = String.valueOf(Build.MODEL);
    public String hw_machine = String.valueOf(Build.HARDWARE);
    public String hw_model = String.valueOf(Build.PRODUCT);
    public String language = Locale.getDefault().getLanguage();
    public int conn_type = 0;
    public int dpi = 0;
    public String device_name = String.valueOf(Build.DEVICE);
    public int orientation = 1;
    public int carrier_type = 0;
    public String carrier_code = "UNKNOWN";
    public int cpu_num = Runtime.getRuntime().availableProcessors();
    public long disk_capacity = 0;
    public long mem_capacity = 0;
    public int battery_power = 0;
    public long startup_time = 0;
}
