// Stand-in for CameraX (androidx.camera.core, not served here): how still photos are taken.
package androidx.camera.core;

import android.util.Size;

public class ImageCaptureConfig {

    final Size targetResolution;
    final int targetRotation;

    ImageCaptureConfig(Size targetResolution, int targetRotation) {
        this.targetResolution = targetResolution;
        this.targetRotation = targetRotation;
    }

    public static class Builder {
        private Size targetResolution = new Size(1280, 720);
        private int targetRotation;

        public Builder setTargetResolution(Size size) {
            targetResolution = size;
            return this;
        }

        /**
         * The lens facing is dropped in this stub, unlike CameraX, whose builder keeps it.
         */
        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig(targetResolution, targetRotation);
        }
    }
}
