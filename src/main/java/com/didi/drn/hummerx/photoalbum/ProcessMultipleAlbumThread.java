/*
 * Processes a multiple-image pick result on its own thread. Each Uri in the Intent's ClipData, or
 * the single data Uri when there is no ClipData, is passed to the owner's saveImageToFile. The
 * saved paths are delivered together through callback.onImagesSelected. If no image is saved, or
 * an exception escapes, errorCallback receives code 1202003 instead.
 */
package com.didi.drn.hummerx.photoalbum;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Started by PhotoAlbumServiceImpl.handleMultipleResult. All fields are set at construction and
 * only read in run.
 */
class ProcessMultipleAlbumThread extends Thread {
    public final PhotoAlbumServiceImpl owner;
    public final Intent data;
    public final PhotoAlbumService.PhotoAlbumErrorCallback errorCallback;
    public final PhotoAlbumService.Callback callback;
    public final Map options;

    public ProcessMultipleAlbumThread(PhotoAlbumServiceImpl owner, String threadName, Intent data, Map options, PhotoAlbumService.Callback callback, PhotoAlbumService.PhotoAlbumErrorCallback errorCallback) {
        super(threadName);
        this.owner = owner;

        this.data = data;

        this.options = options;

        this.callback = callback;

        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        try {
            List<String> paths = new ArrayList<>();
            // ClipData is checked first, and data.getData() is used only when there is no
            // ClipData.
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                for (int i = 0; i < count; i++) {
                    Uri imageUri = data.getClipData().getItemAt(i).getUri();
                    if (imageUri != null) {
                        String savedPath = owner.saveImageToFile(imageUri, options);
                        // Images that fail to save are skipped, so the callback can receive fewer
                        // paths than were picked. The error is reported only when none succeed.
                        if (savedPath != null) {
                            paths.add(savedPath);
                        }
                    }
                }
            } else if (data.getData() != null) {
                String savedPath = owner.saveImageToFile(data.getData(), options);
                if (savedPath != null) {
                    paths.add(savedPath);
                }
            }
            if (!paths.isEmpty()) {
                // The list is copied to an array before the lambda is posted, so the callback gets
                // a fixed set of paths.
                String[] selectedPaths = paths.toArray(new String[0]);
                PhotoAlbumServiceImpl.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onImagesSelected(selectedPaths);
                    }
                });
            } else {
                PhotoAlbumServiceImpl.postError(errorCallback, 1202003, "选择图片失败");
            }
        } catch (Exception e) {
            PhotoAlbumServiceImpl.postError(errorCallback, 1202003, "选择图片失败: " + e.getMessage());
        }
    }
}
