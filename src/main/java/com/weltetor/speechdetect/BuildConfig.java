package com.weltetor.speechdetect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.weltetor.speechdetect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "word";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.3.9.5";
  // Fields from build type: release
  public static final boolean IS_DEBUG = false;
  // Fields from default config.
  public static final boolean IS_DRIVING = false;
  public static final boolean OMG_OPEN = false;
}
