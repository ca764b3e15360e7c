package com.zaldelia.cntun;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zaldelia.cntun";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 30033560;
  public static final String VERSION_NAME = "3.34.323";
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_APP_UPDATE = false;
  public static final boolean IS_NO_DOWNLOAD = true;
  public static final String edition = "default";
  public static final String releaseTime = "2026年03月24日 18时13分37秒";
  public static final String HOST_URL = "https://api.vendor.example/";
}
