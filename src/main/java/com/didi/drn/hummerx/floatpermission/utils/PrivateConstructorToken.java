package com.didi.drn.hummerx.floatpermission.utils;

/**
 * Internal token used to control singleton construction.
 */
public final class PrivateConstructorToken {
}
