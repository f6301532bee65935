package com.didi.safety.onesdk.util;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.manager.OneSdkManager;

import java.io.File;

/**
 * The algorithm models on the device: files "model_<type>*.bin" in the app's "dfalpha_models"
 * folder, type 0 face, 1 OCR, 4 car face, 5 the attack (anti-spoofing) model.
 */
public final class ModelUtil {
    public static final int TYPE_FACE = 0;
    public static final int TYPE_OCR = 1;
    public static final int TYPE_CAR_FACE = 4;
    public static final int TYPE_ATTACK = 5;

    private ModelUtil() {
    }

    private static File[] models(Context context, int type) {
        if (context == null) {
            return new File[0];
        }
        File[] files = context.getDir("dfalpha_models", 0)
                .listFiles((dir, name) -> name.startsWith("model_" + type) && name.endsWith(".bin"));
        return files == null ? new File[0] : files;
    }

    public static boolean hasFaceModel() {
        return models(OneSdkManager.getContext(), TYPE_FACE).length > 0;
    }

    public static boolean hasOcrModel() {
        return models(OneSdkManager.getContext(), TYPE_OCR).length > 0;
    }

    public static boolean hasCarFaceModel() {
        return models(OneSdkManager.getContext(), TYPE_CAR_FACE).length > 0;
    }

    public static boolean isAttackModelAvailable() {
        return models(OneSdkManager.getContext(), TYPE_ATTACK).length > 0;
    }

    /** "<scene> type=<type> files=[name:size,...]" for the model report. */
    public static String getModelInfo(Context context, int type, String scene) {
        StringBuilder builder = new StringBuilder(scene).append(" type=").append(type).append(" files=[");
        File[] files = models(context, type);
        for (int i = 0; i < files.length; i++) {
            builder.append(i == 0 ? "" : ",").append(files[i].getName()).append(':').append(files[i].length());
        }
        return builder.append(']').toString();
    }

    /** Drops an empty (broken) model file of the business, so that the model is fetched again. */
    public static void checkModel(Context context, BIZ_TYPE bizType) {
        int type = bizType == BIZ_TYPE.TYPE_OCR ? TYPE_OCR : bizType == BIZ_TYPE.TYPE_CAR_FACE ? TYPE_CAR_FACE : TYPE_FACE;
        for (File file : models(context, type)) {
            if (file.length() == 0) {
                file.delete();
            }
        }
    }
}
