package com.didi.navi.outer;

/**
 * The navigation session an overlay draws for; handed to the SDK's watch of the drawn position.
 */
public class NavContext {
}
