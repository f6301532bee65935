/*
 * Declares an empty final class with no members that cannot be extended.
 */
package com.didi.drn.download.pkg.utils;

public final class PkgUtils {
}
