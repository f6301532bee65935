/*
 * The two display modes of the report's video player: inline or full screen.
 */
package com.didi.sdk.keyreport.media.mediaplayer;

public enum PlayerMode {
    MODE_NORMAL, MODE_FULL_SCREEN
}
