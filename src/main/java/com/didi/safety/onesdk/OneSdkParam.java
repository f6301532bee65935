package com.didi.safety.onesdk;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

import java.util.List;

/** What a caller hands to a collection: the business, its session ids and the page options. */
public class OneSdkParam {
    public BIZ_TYPE bizType;
    public int bizCode;
    public String token;
    public String oneId;
    public boolean oneIdDemote;
    public String greatId;
    /** Base URL of the security server; empty means the SDK's default. */
    public String host;
    public boolean debug;
    public List<String> cardArray;
    public boolean cameraPermissionBackloaded;
    public boolean shieldingRecordScreen;
    public double lat;
    public double lng;
    public String locale;
    public int style;
    public GuideResponseResult.ViewColor viewColor;
    /** Whether the caller wants the preview frames of a face detection, and where they go. */
    public boolean needVideoFrame;
    public FrameCallbackHelper.PreviewDataCallback previewDataCallback;

    public static class ParamBuilder {
        private final OneSdkParam param = new OneSdkParam();

        public ParamBuilder bizType(BIZ_TYPE bizType) {
            param.bizType = bizType;
            return this;
        }

        public ParamBuilder bizCode(int bizCode) {
            param.bizCode = bizCode;
            return this;
        }

        public ParamBuilder token(String token) {
            param.token = token;
            return this;
        }

        public ParamBuilder oneId(String oneId) {
            param.oneId = oneId;
            return this;
        }

        public ParamBuilder greatId(String greatId) {
            param.greatId = greatId;
            return this;
        }

        public ParamBuilder debug(boolean debug) {
            param.debug = debug;
            return this;
        }

        public ParamBuilder baseUrl(String baseUrl) {
            param.host = baseUrl;
            return this;
        }

        public OneSdkParam build() {
            return param;
        }
    }
}
