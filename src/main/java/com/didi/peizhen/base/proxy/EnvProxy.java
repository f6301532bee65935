/*
 * Routes environment queries to one static IEnvConfig that the app installs with setConfig. Most
 * getters call config directly and need setConfig to have run first. isOnline, isDev, isPreEnv and
 * the envHost-based hosts instead treat a null config as the online environment. The ENV_
 * constants also serve as indexes into the host suffix table.
 */
package com.didi.peizhen.base.proxy;

import android.app.Application;

public class EnvProxy {
    /**
     * Values 0 to 4 also index the suffix array in envHost, so their order must match that array.
     */
    public static final int ENV_ONLINE = 0;//线上环境
    public static final int ENV_PRE_RELEASE = 1;//预发布环境
    public static final int ENV_TEST = 2;//测试环境
    public static final int ENV_DEV = 3;//开发环境
    public static final int ENV_MOCK = 4;

    public static IEnvConfig config;

    public interface IEnvConfig {

        /**
         * 环境变量初始化
         */
        void initEnv(Application application);

        boolean isDebug();

        void setEnvType(int env);

        int getEnvType();

        String getAppKey();

        /**
         * 地图host
         */
        String getMapHost();

        String getPassportHost();

        String getLogHost();

        String getWsHost();

        int getProductId();

        String getStaticHost();

        String getH5Host();

        String getApiHost();
    }

    public static String getPassportHost() {
        return config.getPassportHost();
    }

    public static int getEnvType() {
        return config.getEnvType();
    }

    public static String getMapHost() {
        return config.getMapHost();
    }

    public static String getLogHost() {
        return config.getLogHost();
    }

    public static String getWsHost() {
        return config.getWsHost();
    }

    public static String getAppKey(){
        return config.getAppKey();
    }
    public static String getStaticHost(){return config.getStaticHost();}

    public static String getH5Host() {
        return config.getH5Host();
    }

    public static String getApiHost(){
        return config.getApiHost();
    }

    public static int getProductId(){
        return config.getProductId();
    }

    public static void setConfig(IEnvConfig config) {
        EnvProxy.config = config;
    }

    public static void attachApplication(Application application) {
    }

    public static boolean isDebug() {
        return config.isDebug();
    }

    /**
     * Without a config this reports true, so code that runs before setConfig sees the online
     * environment.
     */
    public static boolean isOnline() {
        int env = ENV_ONLINE;
        if (config != null) {
            env = config.getEnvType();
        }
        return env == ENV_ONLINE;
    }

    public static boolean isDev() {
        int env = ENV_ONLINE;
        if (config != null) {
            env = config.getEnvType();
        }
        return env == ENV_DEV;
    }
    public static boolean isPreEnv() {
        return config != null && config.getEnvType() == ENV_PRE_RELEASE;
    }

    /** The BFF (node) service, the SLS log pages and the app's own H5 pages, per environment. */
    public static String getNodeHost() {
        return envHost("node");
    }

    public static String getSlsH5Host() {
        return envHost("sls-h5");
    }

    public static String getPZH5Host() {
        return envHost("pz-h5");
    }

    /**
     * Builds an https host from the name plus the suffix for the current environment. For env 2
     * the name gets "-test", and any value outside 0 to 4 falls back to the empty online suffix.
     */
    private static String envHost(String name) {
        String[] suffix = {"", "-pre", "-test", "-dev", "-mock"};
        int env = config == null ? ENV_ONLINE : config.getEnvType();
        return "https://" + name + suffix[env >= 0 && env < suffix.length ? env : ENV_ONLINE] + ".example";
    }

    /**
     * After this call the getters without a null check throw until setConfig runs again, while the
     * null-checked ones report online.
     */
    public static void clearConfig(){
        config=null;
    }

    /**
     * Needs setConfig to have run first, because config is used here without a null check.
     */
    public static void setEnvType(int envType){
        config.setEnvType(envType);
    }
}
