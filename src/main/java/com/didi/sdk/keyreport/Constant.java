package com.didi.sdk.keyreport;

import java.util.ArrayList;
import java.util.List;

/** The one-key report's settings. */
public final class Constant {
    private Constant() {
    }

    /** Products that get neither the report dialog nor the detail page. */
    public static final List<String> UN_SUPPORT_PRODUCT_LIST = new ArrayList<>();

    /** How long (ms) the driver's half-screen dialog stays open before it closes itself. */
    public static final long DRIVER_MAX_OPEN_DURATION = 10 * 1000L;

    /** The report server (the web pages and the RPCs). */
    public static final String REPORT_HOST = "https://poi.map.example";

    /** The Apollo toggle of the whole one-key report. */
    public static final String APOLLO_GLOBAL_TOGGLE = "map_one_key_report";

    /** The Apollo toggle whose "config" param holds the report items (JSON, as res/raw/keyreport_items). */
    public static final String APOLLO_ITEMS_TOGGLE = "map_one_key_report_items";
}
