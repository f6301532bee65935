package com.didi.nav.sdk.driver.data.eventbus;

/** The driver picked a navigation app (path) in the select window; beginNav starts it at once. */
public class OpenNavEvent {
    public final boolean beginNav;
    private String path;

    public OpenNavEvent(boolean beginNav) {
        this.beginNav = beginNav;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
