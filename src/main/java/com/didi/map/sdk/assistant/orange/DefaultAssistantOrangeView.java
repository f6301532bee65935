/*
 * Image view that shows the assistant status icon as its background. It starts hidden with the
 * default background, and setStatus maps integer status codes to visibility and background
 * changes. The bound presenter is only stored, in a protected field.
 */
package com.didi.map.sdk.assistant.orange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.log.NaviAssistantLogger;

public class DefaultAssistantOrangeView extends AppCompatImageView implements IAssistantOrangeView<IOrangeAssistantPresenter> {

    protected IOrangeAssistantPresenter presenter;
    private static final String TAG = "DefaultOrangeView";

    /**
     * All constructors delegate to the three-argument one, so init runs exactly once per instance.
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
        setBackgroundResource(R.drawable.ddvoice_default_orange_bg);
        // GONE, so the view takes no layout space until a status makes it visible.
        setVisibility(View.GONE);
    }

    private void log(String msg) {
        // The suffix is appended with no separator, giving messages like "setState
        // state=0VoiceManager".
        NaviAssistantLogger.getInstance().log2sd(TAG, msg + "VoiceManager");
    }

    @Override
    public void bindPresenter(IOrangeAssistantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setStatus(int state) {
        log("setState state=" + state);
        // 300 and 500 show the forbidden background, 0 restores the default, 1 only shows the view
        // and keeps whatever background was last set, 400 and 200 hide it. Any other code leaves
        // the view unchanged.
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
