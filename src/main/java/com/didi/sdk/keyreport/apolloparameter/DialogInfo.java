/*
 * Holds the report dialog's content as parsed from the items JSON: a title, the night mode, and
 * groups of items, each item with a type, a name and an icon URL.
 */
package com.didi.sdk.keyreport.apolloparameter;

import com.didi.sdk.keyreport.reportparameter.input.TrafficInfo;

import java.util.ArrayList;
import java.util.List;

/** What the report dialog offers: groups of report items. */
public class DialogInfo {
    public String title;
    public boolean isNightMode;
    public List<Group> groups = new ArrayList<>();
    public TrafficInfo trafficInfo;

    public static class Group {
        public String title;
        public List<Item> items = new ArrayList<>();
    }

    public static class Item {
        public String type;
        public String name;
        public String iconUrl;
    }

    @Override
    public String toString() {
        // Prints only the number of groups, not the items.
        return "DialogInfo{title=" + title + ", groups=" + groups.size() + '}';
    }
}
