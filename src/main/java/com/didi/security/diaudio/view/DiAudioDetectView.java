/*
 * Adds a row of up to three images (guide, recording and tip) to the base detect page, and lets a
 * tap on the page root flip a light/dark flag that is reported to a listener. The setters must run
 * before onViewCreated, because the images are only read when the row is built; an image set later
 * is not shown.
 */
package com.didi.security.diaudio.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didichuxing.saimageloader.DiSafetyImageLoader;

/**
 * The voiceprint detect page: the guide images of the recording and its tip image; tapping the
 * page's background switches it between light and dark.
 */
public class DiAudioDetectView extends BaseDetectView {

    public interface IOnBgChangedListener {
        void onBgChanged(int type);
    }

    private String guideImage;
    private String recordingImage;
    private String tipImage;
    private IOnBgChangedListener bgChangedListener;
    /**
     * Holds 0 or 1; it starts at 0 and flips on each tap of the root.
     */
    private int bgType;

    public void setGuideImages(String guideImage, String recordingImage) {
        this.guideImage = guideImage;
        this.recordingImage = recordingImage;
    }

    public void setTipImage(String tipImage) {
        this.tipImage = tipImage;
    }

    public void setOnBgChangedListener(IOnBgChangedListener listener) {
        this.bgChangedListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayout images = new LinearLayout(view.getContext());
        addImage(images, guideImage);
        addImage(images, recordingImage);
        addImage(images, tipImage);
        // Index 1 places the row right after the root's first child.
        root.addView(images, 1);
        root.setOnClickListener(v -> {
            // 1 - bgType maps 0 to 1 and 1 to 0; with no listener set, the flag still flips.
            bgType = 1 - bgType;
            if (bgChangedListener != null) {
                bgChangedListener.onBgChanged(bgType);
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    private void addImage(LinearLayout parent, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        ImageView image = new ImageView(parent.getContext());
        // Width 0 with weight 1 shares the row equally, so two images get half each; the height is
        // a fixed 240 pixels.
        parent.addView(image, new LinearLayout.LayoutParams(0, 240, 1f));
        DiSafetyImageLoader.with(parent.getContext()).load(url).into(image);
    }
}
