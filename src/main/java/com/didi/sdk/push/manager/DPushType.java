package com.didi.sdk.push.manager;

/**
 * The push channels a message can arrive by.
 */
public enum DPushType {
    HONOR_PUSH("honor");

    private final String name;

    DPushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
