package com.didi.security.diface.bioassay;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import java.util.Map;

/** The face guide answer: the liveness plan and everything the face pages are set up with. */
public class DiFaceGuideResponseResult extends BaseInnerResult {
    public int alivePlan;
    public boolean show_guide_page;
    public String user_name;
    public String isBarrierFree;
    public String videoCapture;
    public String oneStopModel = "0";
    public int featureNumbers;
    /** The file type whose descriptor info the security lib reads at the start; null for none. */
    public String getFileType;
    public GuideResponseResult.ViewColor viewColor;
    public PlanContent plan_content;
    /** Resources (image and voice URLs by name) of the action liveness. */
    public Map<String, String> resources;
    public Steady steady;
    public CaptureInfo captureInfo;
    public ColorInfo colorInfo;
    public Extra extra;
    public CustomizedInfo customizedInfo;
    public ModelParam modelParam;
    public TextInfo textInfo;
    public GuideInfo guideInfo;

    public Extra getExtra() {
        return extra;
    }

    public CustomizedInfo getCustomizedInfo() {
        return customizedInfo != null ? customizedInfo : new CustomizedInfo();
    }

    public ModelParam getModelParam() {
        return modelParam != null ? modelParam : new ModelParam();
    }

    public TextInfo getTextInfo() {
        return textInfo != null ? textInfo : new TextInfo();
    }

    public GuideInfo getGuideInfo() {
        return guideInfo != null ? guideInfo : new GuideInfo();
    }

    public static class PlanContent {
        /** The actions asked for, in order (1 blink, 2 open mouth, 3 shake head, 4 nod). */
        public int[] face_plus_action = new int[]{2, 3};
    }

    /** The multi-point (random frame position) and behaviour-data settings. */
    public static class Steady {
        public String isNeedOffset = "0";
        public float offsety;
        public float maxRatios;
        public float minRatios;
        public float satisfyRatios;
        /** Timeouts that may be retried; -1 no limit. */
        public float retryTimes = -1f;
        /** Seconds of one detection. */
        public float timeLimit;
        /** "1": upload the failure data. */
        public String isUpload;
        public String isFaceBehaviorData;
        public String isFaceKeyPointsData;
        public String isFaceActionData;
        public String isFaceBufferData;
        public String isFaceKeyPointsInterval = "5";
        public String isFaceKeyBufferInterval = "80";
        public String faceBehaviorDataMaxLength = "1024";
    }

    public static class CaptureInfo {
        public float bpp;
        public int fps;
        public int maxTime;
        public String isRealTimeUpload = "0";
    }

    public static class ColorInfo {
        public String colorMax;
        public String colorMin;
        public String colorYaw;
        public String colorPitch;
        public String colorErrorCount;
        public String colorWaitCount;
        public String isAddLightSensor;
        public String wireframeUrl;
        public int[] colorErrorTypeArray;
    }

    /** The colourful liveness colours, encrypted (value1) with the key of value2 + value3, and the repeat count (value4). */
    public static class Extra {
        public String value1;
        public String value2;
        public String value3;
        public String value4;
    }

    public static class CustomizedInfo {
        public float mirrorLongest = 3f;
        public float mirrorShortest = 1f;
        public float qualityThreshold = 1f;
    }

    public static class ModelParam {
        public FaceParam faceParam;
        public QualityParam qualityParam;

        public FaceParam getFaceParam() {
            return faceParam != null ? faceParam : new FaceParam();
        }

        public QualityParam getQualityParam() {
            return qualityParam != null ? qualityParam : new QualityParam();
        }
    }

    public static class FaceParam {
        public int interval = 1000;
        public int maxNormalPics = 3;
        public double ratioMax;

        public int getInterval() {
            return interval;
        }

        public int getMaxNormalPics() {
            return maxNormalPics;
        }

        public double getRatioMax() {
            return ratioMax;
        }
    }

    public static class QualityParam {
        public double ratioMin;

        public double getRatioMin() {
            return ratioMin;
        }
    }

    public static class TextInfo {
        public String livingPageTxt;
    }

    public static class GuideInfo {
        public String guidePageTxt;
    }
}
