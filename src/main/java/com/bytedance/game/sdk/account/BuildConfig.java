package com.bytedance.game.sdk.account;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bytedance.game.sdk.account";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1060;
  public static final String VERSION_NAME = "1.0.6.0";
  public static final String NETWORK_NAME = "game-sdk-account";
  public static final String NETWORK_VERSION = "";
  public static final String SDK_VERSION = "1.0.6.0";
}
