/*
 * Builds the app's own DoraemonKit tool entries, returning a new list of nine fresh kit instances
 * in a fixed order on each call; building the list also runs PerformanceKit's constructor.
 */
package com.didi.peizhen.module.dokit;

import com.didichuxing.doraemonkit.kit.AbstractKit;

import java.util.ArrayList;
import java.util.List;

public class DoraemonSelfKit {
    public static List<AbstractKit> getSelfKits() {
        List<AbstractKit> kitList = new ArrayList<>();
        kitList.add(new ChangeEnvKit());
        kitList.add( new DRNEnvKit() );
        kitList.add(new ScanQrCodeKit());
        kitList.add( new DemoKit() );
        kitList.add( new MsgTestKit() );
        kitList.add(new PerformanceKit());
        kitList.add(new ZJKit());
        kitList.add(new TestEnvKit());
        kitList.add(new CameraConfigKit());
        return kitList;
    }
}
