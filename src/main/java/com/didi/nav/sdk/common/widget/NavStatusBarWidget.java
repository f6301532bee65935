/*
 * Inflates the status bar layout into this view, looks up the clock, the two hint texts and the
 * battery view, and starts in the reset state. The clock changes only when refreshStatus is
 * called. Skins reach the texts, the background and the battery view through applySkin, and
 * setSkin and updateSkin both forward to it.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.full.NavStatusBarBatteryView;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

/**
 * The status line over the navigation panels: clock, weak-GPS hint, muted-voice hint and battery.
 * The battery receiver is registered while the bar exists and dropped by release.
 */
public class NavStatusBarWidget extends SkinLinearLayout {
    public TextView timeText;
    public TextView gpsWeakText;
    public TextView voiceOffText;
    public NavStatusBarBatteryView batteryView;
    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    public NavStatusBarWidget(Context context) {
        this(context, null);
    }

    public NavStatusBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below must come after it.
        View.inflate(context, R.layout.nav_status_bar_widget, this);
        timeText = findViewById(R.id.navStatusTimeText);
        gpsWeakText = findViewById(R.id.navStatusGpsWeakText);
        voiceOffText = findViewById(R.id.navStatusVoiceOffText);
        batteryView = findViewById(R.id.navStatusBatteryView);
        reset();
    }

    public void refreshStatus() {
        // Shows hours and minutes on a 24-hour clock, e.g. 09:05. Nothing calls this on a timer,
        // so callers refresh it themselves.
        timeText.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
    }

    public void setGpsWeak(boolean isGpsWeak) {
        gpsWeakText.setVisibility(isGpsWeak ? VISIBLE : GONE);
    }

    public void setNavVoiceOpen(boolean isOpen) {
        // The hint shows when voice is off, the inverse of the flag.
        voiceOffText.setVisibility(isOpen ? GONE : VISIBLE);
    }

    /** Back to the first look: strong GPS, voice on, current time. */
    public void reset() {
        setGpsWeak(false);
        setNavVoiceOpen(true);
        refreshStatus();
    }

    public void release() {
        batteryView.unregisterBatteryReceiver();
    }

    @Override
    public void applySkin(@NonNull SkinProvider provider) {
        skinProvider = provider;
        // Passes the key together with the widget's own status text colour resource; the resulting
        // colour goes to all three texts.
        int textColor = getResources().getColor(provider.getResIdOrDefault("statusBarTextColor", R.color.nav_widgets_status_text));
        timeText.setTextColor(textColor);
        gpsWeakText.setTextColor(textColor);
        voiceOffText.setTextColor(textColor);
        setBackgroundResource(provider.getResId("statusBarBgIcon"));
        // The battery view gets the same provider, so its icons match the bar.
        batteryView.applySkin(provider);
    }

    public void setSkin(SkinProvider provider) {
        applySkin(provider);
    }

    public void updateSkin(SkinProvider provider) {
        applySkin(provider);
    }
}
