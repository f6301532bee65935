package com.didi.onehybrid.container;

import android.app.Activity;

/** A screen that hosts a web page. */
public interface IWebContainer {
    Activity getActivity();
}
