// Stand-in for the security base SDK (dfbasesdk): one model task (a model type and its callback)
// for the face engine's model loader.
package com.didichuxing.dfbasesdk.algomodel;

import android.content.Context;

public class AlgoModelTaskImpl {
    public interface Callback {
        void onSuccess(int loadModelType, String message);

        void onProgress(int loadModelType, int returnCode, String message);

        void onFail(int loadModelType);

        void onLowMemory(int loadModelType);
    }

    final Context context;
    final int modelType;
    final String sdkVersion;
    final int preload;
    final Callback callback;

    public AlgoModelTaskImpl(Context context, int modelType, String sdkVersion, int preload) {
        this(context, modelType, sdkVersion, preload, null);
    }

    public AlgoModelTaskImpl(Context context, int modelType, String sdkVersion, int preload, Callback callback) {
        this.context = context;
        this.modelType = modelType;
        this.sdkVersion = sdkVersion;
        this.preload = preload;
        this.callback = callback;
    }
}
