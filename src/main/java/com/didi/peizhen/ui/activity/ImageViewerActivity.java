/*
 * Displays one image full screen with zoom, opened through launch with the URL in the ARG_URI
 * extra. onCreate reads the URL, caps zoom at 5x and makes taps on the photo or the content root
 * close the viewer. Loading is deferred to onWindowFocusChanged: Glide fetches the https form of
 * the URL each time the window gains focus, and losing focus closes the screen. The finish
 * override applies the same zoom animation on exit that onCreate applies on entry.
 */
package com.didi.peizhen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.didi.peizhen.R;
import com.didi.peizhen.base.ui.BaseActivity;
import com.didi.peizhen.base.ui.widget.OnValidClickListener;
import com.didi.peizhen.base.web.UrlUtils;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageViewerActivity extends BaseActivity {

    /**
     * Upper zoom limit passed to PhotoView, five times the fitted size.
     */
    public static final float MAX_SCALE = 5.0f;
    public static final String EXTRA_URI = "ARG_URI";

    public PhotoView photoView;
    public String imageUrl;

    public static void launch(Context context, String imageUrl) {
        // A null or empty URL starts nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            Intent intent = new Intent();
            intent.setClass(context, ImageViewerActivity.class);
            intent.putExtra(EXTRA_URI, imageUrl);
            context.startActivity(intent);
        }
    }

    public static final String TAG = "ImageViewer";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        imageUrl = getIntent().getStringExtra(EXTRA_URI);
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
        }
        overridePendingTransition(R.anim.zoom_up, R.anim.zoom_down);
        photoView = findViewById(R.id.image_content);
        photoView.setMaximumScale(MAX_SCALE);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
        // Taps on the content root outside the photo close the viewer too.
        findViewById(android.R.id.content).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the exit uses the zoom animations instead of the
        // default transition.
        overridePendingTransition(R.anim.zoom_up, R.anim.zoom_down);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus, including on each return to the screen, starts a Glide load. Any loss of
        // focus, such as a dialog or leaving the app, closes the viewer.
        if (hasFocus) {
            int width = photoView.getWidth();
            int height = photoView.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = height;
            options.outWidth = width;

            // UrlUtils.toHttpsUrl rewrites the stored URL before Glide loads it into the
            // PhotoView.
            Glide.with(getContext()).load(UrlUtils.toHttpsUrl(imageUrl)).into(photoView);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
