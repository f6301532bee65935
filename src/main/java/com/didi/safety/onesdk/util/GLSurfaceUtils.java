/*
 * Sizes the camera view to the largest rectangle with the preview's aspect ratio that fits the
 * container. It then places the view with translations scaled by the offsets and reports the
 * resulting frame through the callback. It does nothing until the container and preview both have
 * positive sizes, so it should run after layout.
 */
package com.didi.safety.onesdk.util;

import android.view.View;
import android.view.ViewGroup;

import com.didi.safety.onesdk.config.PhotoFrameConfig;

/**
 * Fits the camera preview into its container: the preview keeps the camera's aspect (turned by the
 * camera angle) and is moved by the offsets (fractions of the free space, -1..1); the frame the
 * preview ends up in is handed back.
 */
public final class GLSurfaceUtils {
    private GLSurfaceUtils() {
    }

    public interface PhotoFrameConfigCallback {
        void setPhotoFrameConfig(PhotoFrameConfig photoFrameConfig, boolean isCardFrame);
    }

    public static void adjustSurface(View cameraView, View container, float offsetX, float offsetY,
                                     int previewWidth, int previewHeight, int cameraAngle,
                                     PhotoFrameConfigCallback callback) {
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();
        // Views report a width and height of 0 before layout, so an early call leaves the view
        // untouched.
        if (containerWidth <= 0 || containerHeight <= 0 || previewWidth <= 0 || previewHeight <= 0) {
            return;
        }
        // At 90 or 270 degrees the preview's width and height are swapped when computing the
        // aspect ratio.
        boolean turned = cameraAngle % 180 != 0;
        float aspect = turned ? (float) previewHeight / previewWidth : (float) previewWidth / previewHeight;
        int width = containerWidth;
        // For a 1280x720 preview at 90 degrees, the aspect ratio is 0.5625. In a 1080x1600
        // container the height would be 1920, which is too tall, so the height becomes 1600 and
        // the width 900.
        int height = Math.round(width / aspect);
        if (height > containerHeight) {
            height = containerHeight;
            width = Math.round(height * aspect);
        }
        // The free width of 180 gives left 90 when offsetX is 0, 0 when it is -1 and 180 when it
        // is 1; top works the same way for offsetY.
        float left = (containerWidth - width) / 2f * (1 + offsetX);
        float top = (containerHeight - height) / 2f * (1 + offsetY);
        ViewGroup.LayoutParams params = cameraView.getLayoutParams();
        // Without layout params the size is not changed, but the translation and callback still
        // use the computed size.
        if (params != null) {
            params.width = width;
            params.height = height;
            cameraView.setLayoutParams(params);
        }
        cameraView.setTranslationX(left);
        cameraView.setTranslationY(top);
        if (callback != null) {
            PhotoFrameConfig config = new PhotoFrameConfig();
            config.left = left;
            config.top = top;
            config.width = width;
            config.height = height;
            config.right = left + width;
            config.bottom = top + height;
            config.offsetY = offsetY;
            // This path always reports false for isCardFrame.
            callback.setPhotoFrameConfig(config, false);
        }
    }
}
