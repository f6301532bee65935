/*
 * Declares an empty final class with no members or behavior.
 */
package com.didi.sdk.onehotpatch.commonstatic.util;

public final class ZipVerifyAnchorC {

}
