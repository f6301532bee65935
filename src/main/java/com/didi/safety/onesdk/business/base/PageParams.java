package com.didi.safety.onesdk.business.base;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import java.util.List;

/** What a guide or detect page of one card is opened with. */
public class PageParams {
    public String oneId;
    public String appId;
    public int platformCode;
    public List<String> imageList;
    public BIZ_TYPE bizType;
    public GuideResponseResult.Card card;
    /** The card's index, handed to the upload. */
    public int sceneType;
    /** How the page was entered: 0 from the guide, 1 directly. */
    public int enterType;
    /** Milliseconds between two captured frames. */
    public int captureInterval;
}
