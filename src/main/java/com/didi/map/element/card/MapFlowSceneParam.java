package com.didi.map.element.card;

/** The page a map-flow card is shown on, as its events report it. */
public class MapFlowSceneParam {
    public String entrancePageId;
    public String pageId;
}
