/*
 * Exposes clipboard reading and writing to JavaScript through the generated native module spec,
 * passing each call straight to a ClipboardServiceImpl built from the React application context,
 * so results follow that class's empty-string and false fallbacks.
 */
package com.didi.drn.hummerx.clipboard;

import com.didi.drn.codegen.hummerxdrn.NativeDRNClipboardSpec;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNClipboard extends NativeDRNClipboardSpec {

    private final ClipboardServiceImpl clipboardService;

    public HMXIDRNClipboard(ReactApplicationContext reactContext) {
        super(reactContext);
        clipboardService = new ClipboardServiceImpl(reactContext);
    }

    @Override
    public String getClipboardData() {
        return clipboardService.getClipboardText();
    }

    @Override
    public boolean setClipboardData(String content) {
        return clipboardService.setClipboardText(content);
    }
}
