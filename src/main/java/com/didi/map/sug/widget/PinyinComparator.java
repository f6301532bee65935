/*
 * Compares cities only by group name, treating a null group as "#" and putting "#" after every
 * other group; the rest follow String order.
 */
package com.didi.map.sug.widget;

import com.didi.map.sug.business.data.CityIndex;

import java.util.Comparator;

/** Orders cities by group letter, "#" last. */
public class PinyinComparator implements Comparator<CityIndex> {
    @Override
    public int compare(CityIndex a, CityIndex b) {
        String ga = a.groupName == null ? "#" : a.groupName;
        String gb = b.groupName == null ? "#" : b.groupName;
        if (ga.equals(gb)) {
            return 0;
        }
        if ("#".equals(ga)) {
            return 1;
        }
        if ("#".equals(gb)) {
            return -1;
        }
        // E.g. "A" against "B" gives a negative value, while "#" against "Z" gives 1 from the
        // check above.
        return ga.compareTo(gb);
    }
}
