package com.didi.map.sdk.assistant.nav;

/** Names the assistant's pages carry in analytics events. */
public final class PageName {
    private PageName() {
    }

    /** "navi_page" reports as "self_navi"; other pages report under their own name. */
    public static String getPageNameForOmega(String page) {
        return "navi_page".equals(page) ? "self_navi" : page;
    }
}
