package com.didi.unifylogin.utils;

/**
 * Values shared across the login pages.
 */
public class LoginConstants {

    /** When the first character of the current verification code was typed or pasted. */
    public static long firstTime;
}
