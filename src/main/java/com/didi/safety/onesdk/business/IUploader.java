package com.didi.safety.onesdk.business;

/** Uploads what a card collected. */
public interface IUploader {
    void startUpload(int cardNo);

    default void upload(int sceneType) {
        startUpload(sceneType);
    }
}
