// Stand-in for the map/navigation SDK class HwMapGlobal (com.didi.hawaii): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii;

public class HwMapGlobal {
    private static String urboValue;
    private static String uidValue;
    private static String tokenValue;
    private static String phoneNumValue;
    private static String appVersionValue;

    public static void setAppVersion(String p0) {
        appVersionValue = p0;
    }

    public static void setPhoneNum(String p0) {
        phoneNumValue = p0;
    }

    public static void setToken(String p0) {
        tokenValue = p0;
    }

    public static void setUid(String p0) {
        uidValue = p0;
    }

    public static void setUrbo(String p0) {
        urboValue = p0;
    }
}
