/*
 * Holds one registered IPermissionDescFactory in a static field. create returns null until
 * setDecFactory is called, and passing null restores that behaviour.
 */
package com.didi.hummerx.permissions.core;

public final class PermissionDescFactory {
    private static IPermissionDescFactory DEC_FACTORY;

    public static PermissionDesc create() {
        if (DEC_FACTORY != null) {
            return DEC_FACTORY.create();
        }
        return null;
    }

    public static void setDecFactory(IPermissionDescFactory iPermissionDescFactory) {
        PermissionDescFactory.DEC_FACTORY = iPermissionDescFactory;
    }

}
