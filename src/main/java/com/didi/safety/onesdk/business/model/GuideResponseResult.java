package com.didi.safety.onesdk.business.model;

import java.util.List;

/** The guide (config) answer of the security server: the cards to collect, in order. */
public class GuideResponseResult {
    public List<Card> cards;

    public static class Card {
        public String cardName;
        public boolean algoModelSwitch;
        public boolean guidePageSwitch;
        public boolean confirmUploadPageSwitch;
        public boolean voicebroadcastSwitch;
        public int alivePlan;
        public int featureNumbers;
        public String isRealTimeUpload = "0";
        public String oneStopModel = "0";
        public ViewColor viewColor;
    }

    public static class ViewColor {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
