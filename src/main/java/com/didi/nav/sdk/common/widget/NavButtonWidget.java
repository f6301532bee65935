/*
 * A FrameLayout holding one centred ImageView whose image the owner sets directly. enable and
 * disable change the enabled state, clickability and alpha together, and the skin methods only
 * store the provider in a public field for others to read.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.Skinable;

/**
 * A round map button (report, zoom, bridge, main/side road, ...): one icon that the owner picks
 * from the skin. A disabled button is dimmed and takes no taps.
 */
public class NavButtonWidget extends FrameLayout implements Skinable {
    public final ImageView iconView;
    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    public NavButtonWidget(Context context) {
        this(context, null);
    }

    public NavButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        // WRAP_CONTENT with CENTER gravity keeps the icon at its own size in the middle of the
        // button.
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 0 clears the icon. */
    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void enable() {
        setEnabled(true);
        setClickable(true);
        setAlpha(1f);
    }

    public void disable() {
        setEnabled(false);
        setClickable(false);
        // Alpha 0.4 gives the dimmed look; enable puts it back to full opacity.
        setAlpha(0.4f);
    }

    @Override
    public void applySkin(@NonNull SkinProvider provider) {
        // Only records the provider; no icon changes here, so the owner has to call setIcon with
        // the new skin's resource.
        skinProvider = provider;
    }

    public void setSkin(SkinProvider provider) {
        applySkin(provider);
    }

    public void setSkinProvider(SkinProvider provider) {
        applySkin(provider);
    }
}
