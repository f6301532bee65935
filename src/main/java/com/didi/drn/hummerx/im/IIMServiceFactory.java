/*
 * Contract for building an IMService from an Android Context.
 */
package com.didi.drn.hummerx.im;

import android.content.Context;

public interface IIMServiceFactory {
  IMService create(Context context);
}
