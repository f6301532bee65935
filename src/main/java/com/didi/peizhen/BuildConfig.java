package com.didi.peizhen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.peizhen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "servOnline";
  public static final int VERSION_CODE = 1201030002;
  public static final String VERSION_NAME = "1.3.0";
  public static final int BUILD_NUMBER = 5;
  public static final int PATCH_LEVEL = 0;
  public static final String HUMMER_VERSION = "26.0.8";
  public static final boolean IS_PRODUCTION = true;
}
