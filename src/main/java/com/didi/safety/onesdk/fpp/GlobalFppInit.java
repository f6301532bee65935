package com.didi.safety.onesdk.fpp;

/** The FPP engine set-up of the global flavour, handed to BusinessStrategy.initFpp (none in this build). */
public class GlobalFppInit {
}
