package com.didi.drn.hummerx.kop;

/**
 * Holds the factory the app registers (setKopServiceFactory); null until then.
 */
public class KopServiceFactory {
    private static volatile IKopServiceFactory factory;

    public static void setKopServiceFactory(IKopServiceFactory kopServiceFactory) {
        factory = kopServiceFactory;
    }

    public static IKopService getService() {
        IKopServiceFactory f = factory;
        return f == null ? null : f.createService();
    }
}
