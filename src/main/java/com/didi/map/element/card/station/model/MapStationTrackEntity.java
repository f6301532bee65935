package com.didi.map.element.card.station.model;

/** What the station card's events report: the place, the search, the driver's phone and the city. */
public class MapStationTrackEntity {
    public String poi_id;
    public String search_id;
    public String phone;
    public int city_Id;
}
