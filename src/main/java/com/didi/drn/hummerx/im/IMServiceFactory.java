/*
 * Chooses how an IMService is built: a factory registered through setFactory builds it, and
 * otherwise createService returns a new IMServiceImpl.
 */
package com.didi.drn.hummerx.im;

import android.content.Context;

public class IMServiceFactory {
  /**
   * Static and shared across the process; only services created after setFactory use it.
   */
  public static IIMServiceFactory factory;

  public static void setFactory(IIMServiceFactory factory) {
    IMServiceFactory.factory = factory;
  }

  public static IIMServiceFactory getFactory() {
    return factory;
  }

  public static IMService createService(Context context) {
    if (factory != null) {
      return factory.create(context);
    }
    return new IMServiceImpl(context);
  }
}
