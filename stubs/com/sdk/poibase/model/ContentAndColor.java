// Stand-in for the POI SDK's model: a text with its colour ("#RRGGBB", may be empty).
package com.sdk.poibase.model;

public class ContentAndColor {
    public String content;
    public String contentColor;
}
