/*
 * Declares a final class with an empty body, so it has no state or behavior.
 */
package com.didi.drn.hummerx.files;

public final class EmptyHolderE {
}
