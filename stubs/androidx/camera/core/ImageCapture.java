// Stand-in for CameraX (androidx.camera.core, not served here): the camera is a device, so a photo is a plain grey frame of the target size, written as JPEG.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCapture extends UseCase {

    public enum UseCaseError {
        UNKNOWN_ERROR, FILE_IO_ERROR
    }

    public interface OnImageSavedListener {
        void onImageSaved(File file);

        void onError(UseCaseError useCaseError, String message, Throwable cause);
    }

    public ImageCapture(ImageCaptureConfig config) {
        super(config.targetResolution);
    }

    public void takePicture(File file, OnImageSavedListener listener) {
        if (!CameraX.isBound(this)) {
            listener.onError(UseCaseError.UNKNOWN_ERROR, "not bound", null);
            return;
        }
        Bitmap frame = Bitmap.createBitmap(targetResolution.getWidth(), targetResolution.getHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.onError(UseCaseError.FILE_IO_ERROR, e.getMessage(), e);
            return;
        }
        listener.onImageSaved(file);
    }
}
