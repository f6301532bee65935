// Stand-in for the maker's driver-common environment class: keeps the selected environment
// (0 online, 1 pre-release, 2 test, 3 dev, 4 mock) and answers the hosts and keys of it.
package com.kuaidi.daijia.driver.common;

import android.content.Context;

public class Env {

    private static final String[] SUFFIX = {"", "-pre", "-test", "-dev", "-mock"};

    /** Setting: the KOP gateway's address (e.g. http://127.0.0.1:8080/gateway); null keeps the environment's. */
    public static volatile String gateway;

    private static int sEnv;
    private static Context sContext;
    private static String sAppKey = "";
    private static String sAppSecret = "";

    private static String host(String name) {
        return "https://" + name + SUFFIX[sEnv] + ".example";
    }

    /** Selects the environment; an unknown value selects online. */
    public static void w(int env) {
        sEnv = env >= 0 && env < SUFFIX.length ? env : 0;
    }

    public static void s(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int q() {
        return sEnv;
    }

    public static boolean u() {
        return sEnv == 0;
    }

    public static boolean v() {
        return sEnv == 1;
    }

    public static boolean isRelease() {
        return u();
    }

    public static boolean isPreRelease() {
        return v();
    }

    /** Debug in every environment but online and pre-release. */
    public static boolean t() {
        return sEnv > 1;
    }

    /** App key and secret of the gateway, as set by the build (empty here). */
    public static String a() {
        return sAppKey;
    }

    public static String p() {
        return sAppKey;
    }

    public static String b() {
        return sAppSecret;
    }

    /** The gateway of the app's own API. */
    public static String j() {
        return gateway != null ? gateway : host("api");
    }

    /** The gateway of the new-domain API. */
    public static String e() {
        return gateway != null ? gateway : host("gateway");
    }

    /** The simulation cluster that test traffic is routed to: none here. */
    public static String k() {
        return null;
    }

    public static String f() {
        return host("map");
    }

    public static String g() {
        return host("ws");
    }

    public static String h() {
        return host("log");
    }

    public static String n() {
        return host("page");
    }

    public static String o() {
        return host("passport");
    }

    public static int i() {
        return 0;
    }
}
