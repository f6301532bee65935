/*
 * Bridges JavaScript dialog calls to a CommonDialogServiceImpl owned by this module, registered
 * under the name HMXIDRNCommonDialog.
 */
package com.didi.drn.hummerx.dialog;

import com.didi.drn.codegen.hummerxdrn.NativeDRNCommonDialogSpec;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Common dialog module.
 */
public class HMXIDRNCommonDialog extends NativeDRNCommonDialogSpec {

    public static final String NAME = "HMXIDRNCommonDialog";

    private final CommonDialogServiceImpl dialogService;

    public HMXIDRNCommonDialog(ReactApplicationContext reactContext) {
        super(reactContext);
        dialogService = new CommonDialogServiceImpl(reactContext);
    }

    @Override
    public void dismiss() {
        dialogService.dismiss();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void show(double type, double theme) {
        // JavaScript numbers arrive as doubles and are truncated toward zero by the cast, so 2.9
        // becomes 2 and -1.5 becomes -1.
        dialogService.show((int) type, (int) theme);
    }
}
