package com.didi.security.diaudio.model;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.data.BaseInnerResult;

/** The voiceprint guide answer: the agreement, the texts and images, the recording and the colours. */
public class DiAudioGuideResult extends BaseInnerResult {
    public Agreement guideAgreement;
    public CopyWriting guideCopyWriting;
    public Recording guideRecording;
    public GuideResponseResult.ViewColor guideViewColor;

    public static class Agreement {
        public boolean defaultChecked;
        public String agreementH5;
        public String agreementName;
    }

    /** The guide texts and images (image1 guide page, image2/3 detect page, image4 tip). */
    public static class CopyWriting {
        public String title;
        public String content;
        public String image1;
        public String image2;
        public String image3;
        public String image4;
    }

    public static class Recording {
        public String recordingGuideType;
        /** Seconds to record. */
        public int recordingDuration;
        /** What the user reads aloud. */
        public String readText;
    }
}
