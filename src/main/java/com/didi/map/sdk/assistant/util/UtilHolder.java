/*
 * Empty final class with no members.
 */
package com.didi.map.sdk.assistant.util;

@SuppressWarnings("unused")
public final class UtilHolder {
}
