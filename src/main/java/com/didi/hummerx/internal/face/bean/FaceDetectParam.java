package com.didi.hummerx.internal.face.bean;

/**
 * The Hummer component's face-recognition request: the same fields as the React Native module's.
 */
public class FaceDetectParam extends com.didi.drn.hummerx.facedetect.FaceDetectParam {
}
