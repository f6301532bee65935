package com.didi.drn;

public final class BuildConfig {
       public static final boolean DEBUG = false;
       public static final String APPLICATION_ID = "com.didi.drn";
       public static final String BUILD_TYPE = "release";
       public static final String VERSION_NAME = "0.7702.2901";
       public static final String REACT_NATIVE_VERSION = "0.77.2";
}
