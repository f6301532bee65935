/*
 * Final class with no members, fields or behaviour of its own.
 */
package com.didi.peizhen.base.dialog;

public final class DialogPlaceholder {
}
