// Stand-in for CameraX (androidx.camera.core, not served here): how the preview is set up.
package androidx.camera.core;

public class PreviewConfig {

    final CameraX.LensFacing lensFacing;

    PreviewConfig(CameraX.LensFacing lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static class Builder {
        private CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig(lensFacing);
        }
    }
}
