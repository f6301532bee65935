package com.didi.drn.hummerx.facedetect;

import java.io.Serializable;

/**
 * Last recognition outcome kept by FaceDetectManager. sessionId echoes the request's session id.
 */
public class FaceResult implements Serializable {
    public int code;
    public String msg;
    public String sessionId;
}
