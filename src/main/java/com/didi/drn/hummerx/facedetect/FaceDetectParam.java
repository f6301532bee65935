/*
 * Carries one recognition request (business code, session id, token and optional extra fields)
 * from the service layer to FaceDetectManager.
 */
package com.didi.drn.hummerx.facedetect;

import java.io.Serializable;

public class FaceDetectParam implements Serializable {
    public String bizCode;
    public String sessionId;
    public String token;
    public FaceExtraData data;

    public static class FaceExtraData implements Serializable {
        public String a3;
        public String lat;
        public String lng;
        public String imei;
    }

}
