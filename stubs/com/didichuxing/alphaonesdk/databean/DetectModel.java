// Stand-in for the AlphaOne face/OCR algorithm engine (native): the algorithm models a detection can load.
package com.didichuxing.alphaonesdk.databean;

public enum DetectModel {
    DiFaceBioModelType("diface_bio"),
    DiFaceLivenessModelType("diface_liveness");

    private final String name;

    DetectModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getModelName() {
        return name;
    }
}
