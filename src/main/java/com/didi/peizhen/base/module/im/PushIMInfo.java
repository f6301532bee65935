package com.didi.peizhen.base.module.im;

/**
 * An IM push: which passenger (passport id) has a new message.
 */
public class PushIMInfo {
    public long pid;
}
