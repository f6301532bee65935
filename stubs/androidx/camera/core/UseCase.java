// Stand-in for CameraX (androidx.camera.core, not served here): a use case bound to a camera.
package androidx.camera.core;

import android.util.Size;

import java.util.HashMap;
import java.util.Map;

public abstract class UseCase {

    final Map<String, Size> suggestedResolution = new HashMap<>();
    final Size targetResolution;

    UseCase(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public void updateSuggestedResolution(Map<String, Size> resolutions) {
        suggestedResolution.putAll(resolutions);
    }

    void onBind() {
    }
}
