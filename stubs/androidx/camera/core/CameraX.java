// Stand-in for CameraX (androidx.camera.core, not served here): finds cameras through android.hardware.Camera and keeps the bound use cases.
package androidx.camera.core;

import android.hardware.Camera;
import android.util.Size;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CameraX {

    public enum LensFacing {
        FRONT, BACK
    }

    public interface CameraFactory {
        String cameraIdForLensFacing(LensFacing lensFacing) throws CameraInfoUnavailableException;
    }

    public interface SurfaceManager {
        Map<UseCase, Size> getSuggestedResolutions(String cameraId, List<UseCase> existing, List<UseCase> newUseCases);
    }

    private static final List<UseCase> BOUND = new ArrayList<>();

    private CameraX() {
    }

    static int facingOf(LensFacing lensFacing) {
        return lensFacing == LensFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public static boolean hasCameraWithLensFacing(LensFacing lensFacing) {
        try {
            getCameraFactory().cameraIdForLensFacing(lensFacing);
            return true;
        } catch (CameraInfoUnavailableException e) {
            return false;
        }
    }

    public static CameraFactory getCameraFactory() {
        return lensFacing -> {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facingOf(lensFacing)) {
                    return String.valueOf(i);
                }
            }
            throw new CameraInfoUnavailableException("no camera facing " + lensFacing);
        };
    }

    public static SurfaceManager getSurfaceManager() {
        return (cameraId, existing, newUseCases) -> {
            Map<UseCase, Size> result = new HashMap<>();
            for (UseCase useCase : newUseCases) {
                // Ignores the camera's supported sizes, unlike CameraX, and falls back to
                // 1280x720.
                result.put(useCase, useCase.targetResolution != null ? useCase.targetResolution : new Size(1280, 720));
            }
            return result;
        };
    }

    /**
     * The owner is ignored here, so use cases stay bound until unbindAll, unlike CameraX, which
     * unbinds them when the owner is destroyed.
     */
    public static synchronized void bindToLifecycle(LifecycleOwner owner, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (!BOUND.contains(useCase)) {
                BOUND.add(useCase);
                useCase.onBind();
            }
        }
    }

    public static synchronized boolean isBound(UseCase useCase) {
        return BOUND.contains(useCase);
    }

    public static synchronized void unbindAll() {
        BOUND.clear();
    }

}
