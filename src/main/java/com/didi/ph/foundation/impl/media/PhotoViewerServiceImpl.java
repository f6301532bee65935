/*
 * Shows an image full screen as a black overlay view added directly to the activity's window
 * manager, fading it in over 300 ms. Only one overlay is kept: show closes any earlier one first,
 * and a tap or back key calls close, which removes the view. Web URLs load through Glide, and
 * absolute file paths are decoded directly.
 */
package com.didi.ph.foundation.impl.media;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.didi.ph.foundation.service.media.PhotoViewerService;

/**
 * 图片预览服务默认实现类
 *
 */
public class PhotoViewerServiceImpl implements PhotoViewerService {

    private ImageView imageView;
    private WindowManager windowManager;

    @Override
    public void close() {
        // Nulling imageView makes a second close do nothing, while windowManager stays set for the
        // next show.
        if (windowManager != null && imageView != null) {
            windowManager.removeView(imageView);
            imageView = null;
        }
    }

    @Override
    public void show(Activity activity, String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return;
        }

        // The earlier view must be removed before the field is overwritten, or it could no longer
        // be reached.
        close();
        imageView = new ImageView(activity);
        imageView.setBackgroundColor(0xFF000000);
        imageView.setOnClickListener(view -> close());
        imageView.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                close();
            }
            // Returning false leaves the key event unconsumed, including the back key.
            return false;
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowManager = activity.getWindowManager();
        windowManager.addView(imageView, params);

        // A string starting with neither "http" nor "/" still gets the empty black overlay, which
        // fades in and closes on tap.
        if (pathOrUrl.startsWith("http")) {
            Glide.with(activity).load(pathOrUrl).into(imageView);
        } else if (pathOrUrl.startsWith("/")) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // If the file cannot be decoded, decodeFile returns null and the overlay stays blank.
            imageView.setImageBitmap(BitmapFactory.decodeFile(pathOrUrl));
        }

        ObjectAnimator.ofFloat(imageView, "alpha", 0F, 1F).setDuration(300L).start();
    }
}
