/*
 * Same status icon view as the one in the orange package, placed in defaultimpl: an image view
 * that starts hidden with the default background and whose setStatus switches visibility and
 * background according to integer codes. The presenter passed to bindPresenter is kept in a
 * protected field.
 */
package com.didi.map.sdk.assistant.orange.defaultimpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.map.sdk.assistant.orange.IAssistantOrangeView;
import com.didi.map.sdk.assistant.orange.IOrangeAssistantPresenter;

public class DefaultAssistantOrangeView extends AppCompatImageView implements IAssistantOrangeView<IOrangeAssistantPresenter> {

    protected IOrangeAssistantPresenter presenter;
    private static final String TAG = "DefaultOrangeView";

    /**
     * Constructor chain ends in the three-argument form, which calls init after the superclass is
     * set up.
     */
    public DefaultAssistantOrangeView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultAssistantOrangeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultAssistantOrangeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        log("*****init start****");
        // The default background is set before any status arrives, so a first status of 1 shows
        // this image.
        setBackgroundResource(R.drawable.ddvoice_default_orange_bg);
        setVisibility(View.GONE);
    }

    private void log(String msg) {
        // The TAG and a fixed "VoiceManager" suffix are written through the shared logger; the
        // suffix has no space before it.
        NaviAssistantLogger.getInstance().log2sd(TAG, msg + "VoiceManager");
    }

    @Override
    public void bindPresenter(IOrangeAssistantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setStatus(int state) {
        log("setState state=" + state);
        // Example: setStatus(500) makes the view VISIBLE with the forbidden background; a later
        // setStatus(1) keeps that forbidden background, and only 0 brings the default back. 200
        // and 400 use GONE, and unlisted codes do nothing.
        if (state == 300) {
            setVisibility(View.VISIBLE);
            setBackgroundResource(R.drawable.orange_icon_forbidden);
        } else if (state == 0) {
            setVisibility(View.VISIBLE);
            setBackgroundResource(R.drawable.ddvoice_default_orange_bg);
        } else if (state == 1) {
            setVisibility(View.VISIBLE);
        } else if (state == 400) {
            setVisibility(View.GONE);
        } else if (state == 500) {
            setVisibility(View.VISIBLE);
            setBackgroundResource(R.drawable.orange_icon_forbidden);
        } else if (state == 200) {
            setVisibility(View.GONE);
        }
    }
}
