/*
 * Runs on its own thread after a multi-image pick and turns the picker's result Intent into saved
 * file paths. Each image Uri found in the Intent is copied or compressed through the owner's
 * saveImageToFile with the stored options. The collected paths then go to val$callback on the main
 * thread; if none were saved, an error with code 1202003 goes to val$errorCallback instead.
 */
package com.didi.drn.hummerx.photoalbum;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PhotoAlbumServiceImpl$3 extends Thread {
    public final PhotoAlbumServiceImpl this$0;
    public final Intent val$data;
    public final PhotoAlbumService.PhotoAlbumErrorCallback val$errorCallback;
    public final PhotoAlbumService.Callback val$callback;
    public final Map val$options;

    public PhotoAlbumServiceImpl$3(PhotoAlbumServiceImpl owner, String threadName, Intent data, Map options, PhotoAlbumService.Callback callback, PhotoAlbumService.PhotoAlbumErrorCallback errorCallback) {
        super(threadName);
        this.this$0 = owner;

        this.val$data = data;

        this.val$options = options;

        this.val$callback = callback;

        this.val$errorCallback = errorCallback;
    }

    @Override
    public void run() {
        try {
            List<String> paths = new ArrayList<>();
            // ClipData is read first because multi-selection returns its items there; getData is
            // used only when ClipData is absent, covering a result that carries just one Uri.
            if (val$data.getClipData() != null) {
                int count = val$data.getClipData().getItemCount();
                for (int i = 0; i < count; i++) {
                    Uri imageUri = val$data.getClipData().getItemAt(i).getUri();
                    if (imageUri != null) {
                        String savedPath = this$0.saveImageToFile(imageUri, val$options);
                        // Images that fail to save are dropped without an error, so picking three
                        // and failing one delivers two paths.
                        if (savedPath != null) {
                            paths.add(savedPath);
                        }
                    }
                }
            } else if (val$data.getData() != null) {
                String savedPath = this$0.saveImageToFile(val$data.getData(), val$options);
                if (savedPath != null) {
                    paths.add(savedPath);
                }
            }
            // An empty list, from no Uris at all or from every save failing, is reported as a
            // failure.
            if (!paths.isEmpty()) {
                String[] selectedPaths = paths.toArray(new String[0]);
                PhotoAlbumServiceImpl.runOnMainThread(() -> {
                    if (val$callback != null) {
                        val$callback.onImagesSelected(selectedPaths);
                    }
                });
            } else {
                PhotoAlbumServiceImpl.postError(val$errorCallback, 1202003, "选择图片失败");
            }
        } catch (Exception e) {
            // Any exception, including one thrown while reading the Intent, is reported with its
            // message appended and posted to the main thread by postError.
            PhotoAlbumServiceImpl.postError(val$errorCallback, 1202003, "选择图片失败: " + e.getMessage());
        }
    }
}
