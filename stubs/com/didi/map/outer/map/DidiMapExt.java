// Stand-in for the map renderer SDK: the map's extension data types.
package com.didi.map.outer.map;

public class DidiMapExt {
    /** A link of a junction (MJO) model. */
    public static class MJOLinkInfo {
        public long linkId;
        public int startNum;
        public int endNum;
    }
}
