/*
 * Full-screen overlay shown while navigation data loads. It holds a dot animation, a message and a
 * close button. It swallows taps on its own area, wraps the caller's close listener, and passes
 * start and stop requests to the dot view. After release the dot view is dropped, so later
 * animation calls do nothing.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.MapDotLoadingView;

public class NavDataLoadingWidget extends RelativeLayout {

    public MapDotLoadingView dotLoadingView;
    public ImageView closeButton;
    public TextView loadingText;

    public NavDataLoadingWidget(Context context) {
        this(context, null);
    }

    public NavDataLoadingWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavDataLoadingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.nav_data_loading_view, this);

        dotLoadingView = (MapDotLoadingView) findViewById(R.id.navDotLoadingView);
        closeButton = (ImageView) findViewById(R.id.navDataLoadingClose);
        loadingText = (TextView) findViewById(R.id.navDataLoadingText);

        // Fake bold draws heavier glyphs through the paint without needing a bold font.
        loadingText.getPaint().setFakeBoldText(true);

        // Consume clicks so they do not reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The wrapper lets a null listener be passed safely: the close button then consumes the tap
     * and does nothing.
     */
    public void setCloseClickListener(final OnClickListener clickListener) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onClick(v);
                }
            }
        });
    }


    /**
     * Removes all listeners set by this widget and releases the dot view. Nulling the dot view
     * makes the null checks in startDotAnimation and stopDotAnimation turn those calls into
     * no-ops.
     */
    public void release(){
        closeButton.setOnClickListener(null);
        if (dotLoadingView != null) {
            dotLoadingView.release();
            dotLoadingView = null;
        }
        setOnClickListener(null);
    }

    public void startDotAnimation(){
        if (dotLoadingView != null) {
            dotLoadingView.startAnimation();
        }
    }

    public void stopDotAnimation(){
        if (dotLoadingView != null) {
            dotLoadingView.stopAnimation();
        }
    }

    public void setNavCloseButtonVisible(boolean visible){
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNavDataLoadingText(int resId){
        loadingText.setText(resId);
    }


    /**
     * The size is taken in dp, so 14 gives 14dp, not 14 pixels or 14sp.
     */
    public void setNavDataLoadingTextSize(int size){
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
