package com.didi.sdk.push;

/**
 * An entry of the push protocol settings.
 */
public class PushItem {
    /** How the entry's engine is loaded. */
    public enum LoadType {
        LOAD_FROM_NAME
    }
}
