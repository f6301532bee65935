// Stand-in for the security base SDK (dfbasesdk): the face engine's model loader. Type 3 fetches
// the model config from the config URL (then the fallback URL); the other types load a model file
// already in the app's "dfalpha_models" folder (model_<type>*.bin). The native algorithm engine itself is not here, so
// a model that is not on the device cannot be made ready: the task reports code 22 (algorithm
// module not initialised) and fails.
package com.didichuxing.dfbasesdk.algomodel;

import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AlgoModelTaskManager {
    public static final int TYPE_CONFIG = 3;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AlgoModelTaskManager() {
    }

    public static void start(final AlgoModelTaskImpl task, final String configUrl, final String fallbackUrl,
                             final String modelVersion) {
        DiSafetyThreadManager.getThreadPool().execute(() -> run(task, configUrl, fallbackUrl, modelVersion));
    }

    private static void run(AlgoModelTaskImpl task, String configUrl, String fallbackUrl, String modelVersion) {
        if (task.modelType == TYPE_CONFIG) {
            String config = fetch(configUrl, task, modelVersion);
            if (config == null) {
                config = fetch(fallbackUrl, task, modelVersion);
            }
            final String result = config;
            post(task, () -> {
                if (result != null) {
                    task.callback.onSuccess(task.modelType, result);
                } else {
                    task.callback.onFail(task.modelType);
                }
            });
            return;
        }
        File[] models = task.context == null ? null
                : task.context.getDir("dfalpha_models", 0).listFiles((dir, name) -> name.startsWith("model_" + task.modelType) && name.endsWith(".bin"));
        if (models != null && models.length > 0) {
            final String path = models[0].getAbsolutePath();
            post(task, () -> {
                task.callback.onProgress(task.modelType, 100, "使用缓存模型");
                task.callback.onSuccess(task.modelType, path);
            });
        } else {
            post(task, () -> {
                task.callback.onProgress(task.modelType, 22, "algorithm engine not available");
                task.callback.onFail(task.modelType);
            });
        }
    }

    private static String fetch(String url, AlgoModelTaskImpl task, String modelVersion) {
        try {
            Request request = new Request.Builder().url(url).post(new FormBody.Builder()
                    .add("modelVersion", modelVersion).add("sdkVersion", String.valueOf(task.sdkVersion)).build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                return response.isSuccessful() && response.body() != null ? response.body().string() : null;
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static void post(AlgoModelTaskImpl task, Runnable runnable) {
        if (task.callback != null) {
            DiSafetyThreadManager.getMainHandler().post(runnable);
        }
    }
}
