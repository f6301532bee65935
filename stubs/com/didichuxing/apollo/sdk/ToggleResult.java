// Stand-in for the Apollo remote-toggle SDK: the result of an asynchronous toggle request.
package com.didichuxing.apollo.sdk;

public class ToggleResult {
    private final int code;
    private final IToggle toggle;

    public ToggleResult(int code, IToggle toggle) {
        this.code = code;
        this.toggle = toggle;
    }

    /** The result code, 0 for success. */
    public int a() {
        return code;
    }

    public IToggle b() {
        return toggle;
    }
}
