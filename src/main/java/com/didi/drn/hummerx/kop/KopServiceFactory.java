package com.didi.drn.hummerx.kop;

/**
 * Holds the factory the app registers (KopServiceFactory.g); null until then.
 */
public class KopServiceFactory {
    private static volatile IKopServiceFactory factory;

    public static void g(IKopServiceFactory kopServiceFactory) {
        factory = kopServiceFactory;
    }

    public static IKopService getService() {
        IKopServiceFactory f = factory;
        return f == null ? null : f.a();
    }
}
