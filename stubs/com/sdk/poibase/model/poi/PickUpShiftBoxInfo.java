// Stand-in for the POI SDK's model: the pick-up point suggestion box (picture, title, text, leave button).
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.ContentAndColor;

public class PickUpShiftBoxInfo {
    public String imgUrl;
    public ContentAndColor title;
    public ContentAndColor content;
    public ContentAndColor cancleButton;
}
