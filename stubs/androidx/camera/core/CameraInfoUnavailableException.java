// Stand-in for CameraX (androidx.camera.core, not served here): no camera answers for the asked lens.
package androidx.camera.core;

public class CameraInfoUnavailableException extends Exception {
    public CameraInfoUnavailableException(String message) {
        super(message);
    }
}
