// Stand-in for the Ubix SDK's app info (com.evvolin.bean.AppBean).
package com.evvolin.bean;

import com.evvolin.util.AndroidUtils;

public class AppBean {
    public String package_name = AndroidUtils.getPackageName();
    public String version = AndroidUtils.getVersionName();
}
