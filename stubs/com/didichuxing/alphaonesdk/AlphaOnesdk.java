// Stand-in for the AlphaOne face/OCR algorithm engine (native): it holds the model settings; it
// has no algorithm, so it finds nothing in any frame.
package com.didichuxing.alphaonesdk;

public final class AlphaOnesdk {
    private static final AlphaOnesdk INSTANCE = new AlphaOnesdk();
    private boolean modelRequired;
    private String modelPath;

    private AlphaOnesdk() {
    }

    public static AlphaOnesdk getInstance() {
        return INSTANCE;
    }

    public void setModelRequired(boolean required) {
        modelRequired = required;
    }

    public boolean isModelRequired() {
        return modelRequired;
    }

    public void setModelPath(String path) {
        modelPath = path;
    }

    public String getModelPath() {
        return modelPath;
    }
}
