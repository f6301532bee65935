package com.didi.safety.onesdk.business.model;

import java.util.List;

/** The guide (config) answer of the security server: the cards to collect, in order. */
public class GuideResponseResult {
    public List<Card> cards;
    /** Whether the pictures get the invisible (dark) watermark: 1 yes. */
    public int waterMarking;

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
        public int videoLength;
        public float videoCompressRatio = 1.0f;
        public boolean flashlightSwitch;
        /** Layout of the detect page: 1 landscape card, 2 portrait. */
        public int typesetting = 2;
        public float detectBadFrameRatio;
        public float offsetX;
        public float offsetY;
        public List<Card> backupCard;
        public String cardImgDesc;
        public String previewUrl;
        public String collectPageFrameUrl;
        public String guidePageFrameUrl;
        public String outlineUrl;
        public String hintWritingTitle;
        public String hintWriting;

        public boolean isVertical() {
            return typesetting != 1;
        }
    }

    public static class ViewColor {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
