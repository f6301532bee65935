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

    public void setModelPath(String path) {
        modelPath = path;
    }


    private float[] colorParams = new float[4];
    private boolean colorEnabled;
    private final int[] actionStatus = new int[3];

    /** The screen colour the colourful liveness shows, for the engine to look for. */
    public synchronized void setColorParams(boolean enabled, float r, float g, float b, float light) {
        colorEnabled = enabled;
        colorParams = new float[]{r, g, b, light};
    }

    private boolean offsetEnabled;
    private final float[] offsetRatios = new float[3];

    /** The face-size ratios the moved (random position) frame accepts. */
    public synchronized void setOffsetParams(boolean enabled, float maxRatios, float minRatios, float satisfyRatios) {
        offsetEnabled = enabled;
        offsetRatios[0] = maxRatios;
        offsetRatios[1] = minRatios;
        offsetRatios[2] = satisfyRatios;
    }

    /** The action the liveness asks for (index, action, status). */
    public synchronized void updateActionStatus(int index, int action, int status) {
        actionStatus[0] = index;
        actionStatus[1] = action;
        actionStatus[2] = status;
    }
}
