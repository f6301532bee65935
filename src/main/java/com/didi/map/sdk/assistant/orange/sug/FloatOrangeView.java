/*
 * Floating microphone icon configured from a Bundle: the "float_view_type" value chooses the
 * layout and the normal and forbidden images, and "float_view_text" fills the description text.
 * Clicks are routed to an inner container instead of this layout. setStatus decides which image to
 * show, but trySetOrangeViewVisible only shows the view while a presenter is bound and reports the
 * keyboard as shown; otherwise it is made invisible. bindPresenter must therefore happen before
 * status updates for the icon ever to appear.
 */
package com.didi.map.sdk.assistant.orange.sug;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.map.sdk.assistant.orange.IAssistantOrangeView;
import com.didi.map.sdk.assistant.orange.IKeyboardPresenter;

public class FloatOrangeView extends LinearLayout implements IAssistantOrangeView<IKeyboardPresenter> {

    private static final String TAG = "FloatOrangeView";
    private ViewGroup container;
    private IKeyboardPresenter presenter;
    private ImageView orangeImageView;

    /**
     * Replaced in init; becomes null when the bundle lacks the key, and the equals checks below
     * treat null like any other non-matching type.
     */
    private String floatViewType = "";
    private Bundle bundle;


    public FloatOrangeView(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
        init();
    }

    /**
     * Only the ONLINE_CAR_HAILING_PASSENGER type gets the microphone fail image; every other type,
     * including null or empty, gets the generic forbidden icon.
     */
    private int getForbiddenRes() {
        String type = floatViewType;
        if ("ONLINE_CAR_HAILING_PASSENGER".equals(type)) {
            return R.drawable.orange_microphone_icon_fail;
        }
        return R.drawable.orange_icon_forbidden;
    }

    /**
     * Returns a "Class#method->" chain of callers, starting at frame 3 to skip the frames for the
     * stack capture itself. The upper bound keeps up to deep + 1 frames. Example: deep = 2 with 20
     * frames visits indices 3, 4 and 5 and gives three entries, each followed by "->". A stack of
     * 3 or fewer frames yields "".
     */
    public static String getMethodStackTrace(int deep) {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder();
        for (int i = 3, j = Math.min(stackTraceElements.length, deep + 4); i < j; i++) {
            builder.append(getSimpleClassMethodString(stackTraceElements[i].getClassName(), stackTraceElements[i].getMethodName()));
            builder.append("->");
        }
        return builder.toString();
    }

    private int getNormalRes() {
        String type = floatViewType;
        if ("ONLINE_CAR_HAILING_PASSENGER".equals(type)) {
            return R.drawable.orange_microphone_icon_ok;
        }
        return R.drawable.orange_icon_wait;
    }

    /**
     * Splitting on the literal dot keeps the simple name, so "a.b.Outer$Inner" gives
     * "Outer$Inner". split never returns null, and its length is 0 only for a name made entirely
     * of dots, where the full name is used.
     */
    private static String getSimpleClassMethodString(String className, String methodName) {
        String[] str = className.split("\\.");
        if (str == null || str.length < 1) {
            return className + "#" + methodName;
        } else {
            return str[str.length - 1] + "#" + methodName;
        }
    }

    private void init() {
        // Bundle.getString returns null for a missing key; TextUtils.isEmpty below covers both
        // null and "".
        final String text = bundle == null ? "" : bundle.getString("float_view_text");
        floatViewType = bundle == null ? "" : bundle.getString("float_view_type");
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Passenger ride-hailing uses its own layout; every layout used here must contain
        // orange_image, container and text_desc, or the lookups below return null.
        int logoRes = R.layout.ddvoice_layout_orange_in_sug_for_psnger;
        if ("ONLINE_CAR_HAILING_PASSENGER".equals(floatViewType)) {
            logoRes = R.layout.ddvoice_layout_orange_in_sug_for_psnger_new;
        }
        // Inflates directly into this LinearLayout, so the ids are found through this view's
        // findViewById.
        inflate(getContext(), logoRes, this);

        setVisibility(VISIBLE);
        orangeImageView = findViewById(R.id.orange_image);
        container = findViewById(R.id.container);
        TextView textView = findViewById(R.id.text_desc);

        // Only the container takes clicks, matching the setOnClickListener override below.
        setClickable(false);
        container.setClickable(true);

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public void log(String msg) {
        NaviAssistantLogger.getInstance().log2sd(TAG, msg + " this is " + this);
    }

    @Override
    public void bindPresenter(IKeyboardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        container.setOnClickListener(onClickListener);
    }



    @Override
    public void showIcon(Drawable drawable) {

    }

    @Override
    public void setStatus(int state) {
        log("setState state=" + state);
        if (state == 300) {
            trySetOrangeViewVisible(getForbiddenRes());
        } else if (state == 0) {
            trySetOrangeViewVisible(getNormalRes());
        } else if (state == 1) {
            setVisibility(INVISIBLE);
        } else if (state == 400) {
            setVisibility(INVISIBLE);
        } else if (state == 500) {
            trySetOrangeViewVisible(getForbiddenRes());
        } else if (state == 200) {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * The parameter is simply the image to show and receives the normal image too. Even a normal
     * status leaves the view invisible when no presenter is bound or the keyboard is hidden, and
     * the image is set only in the visible branch.
     */
    private void trySetOrangeViewVisible(int forbiddenRes) {
        if (presenter != null && presenter.isKeyboardShow()) {
            log(" state normal and  isKeyboardShow");
            setVisibility(VISIBLE);
            orangeImageView.setImageResource(forbiddenRes);
        } else {
            log(" state normal and no isKeyboardShow");
            setVisibility(INVISIBLE);
        }
    }
}
