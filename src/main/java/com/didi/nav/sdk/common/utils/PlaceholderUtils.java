/*
 * Declares an empty final class with no members or behaviour.
 */
package com.didi.nav.sdk.common.utils;

final public class PlaceholderUtils {
}
