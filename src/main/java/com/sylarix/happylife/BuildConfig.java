package com.sylarix.happylife;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.sylarix.happylife";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "PRD";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "1.0";
  public static final String LAUNCH_URL = "http://marketing.insurer.example:5001/HLSSS/App/index.html#padlogin";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
