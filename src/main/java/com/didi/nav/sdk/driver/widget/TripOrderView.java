/*
 * Vertical container with a navigation host, an order-status slot and a passenger-info slot, all
 * inflated from one layout. After each layout pass it sums the heights of the two slots and
 * reports the sum to a registered listener when it changes. Key handling and the key-down query
 * are forwarded to an attached IVoiceView when one is set.
 */
package com.didi.nav.sdk.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.MR2Log;

public class TripOrderView extends LinearLayout implements IVoiceView {
    public final static String TAG = "TripOrderView ";
    
    public LinearLayout passengerInfoView;
    public LinearLayout orderStatusView;
    public ViewGroup navView;   //承载导航

    public IVoiceView voiceView;
    
    /**
     * Last height sum reported to the listener; it starts at 0, so a sum of zero is never
     * reported.
     */
    public int bottomMargin = 0;
    
    public NavBottomMarginChangeListener marginChangeListener;
    
    public interface NavBottomMarginChangeListener {
        public void onBottomMarginChanged(int bottomMargin);
    }
    
    public TripOrderView(Context context) {
        this(context, null);
    }
    
    public TripOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public TripOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    private void initViews() {
        View.inflate(getContext(), R.layout.trip_order_view, this);
        setOrientation(VERTICAL);
        navView = (ViewGroup) findViewById(R.id.tripOrderNavView);
        passengerInfoView = (LinearLayout) findViewById(R.id.navPassengerInfoView);
        orderStatusView = (LinearLayout) findViewById(R.id.navOrderStatusView);
    }

    public void setOrderStatusView(View view) {
        orderStatusView.removeAllViews();
        orderStatusView.addView(view);
    }
    
    public void setPassengerInfoView(View view) {
        passengerInfoView.removeAllViews();
        passengerInfoView.addView(view);
    }
    
    public void clearViews() {
        orderStatusView.removeAllViews();
        passengerInfoView.removeAllViews();
    }

    public ViewGroup getTripOrderNavView() {
        return navView;
    }
    
    @Override
    public boolean isOnKeyDownAction() {
        // False when no voice view is attached.
        return voiceView != null && voiceView.isOnKeyDownAction();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a voice view attached, its result is returned as is, even false, and the default
        // key handling is skipped.
        if (voiceView != null) {
            return voiceView.onKeyDown(keyCode, event);
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Heights are read after super.onLayout, e.g. 120 + 80 gives 200, which is reported only
        // when it differs from the last reported value.
        int bottomMg = orderStatusView.getMeasuredHeight() 
                        + passengerInfoView.getMeasuredHeight();
        // Without a listener the stored value is not updated, so the first layout after a listener
        // is set reports the current non-zero sum.
        if (bottomMargin != bottomMg && marginChangeListener != null) {
            bottomMargin = bottomMg;
            MR2Log.error(TAG, "onLayout bottomMargin:" + bottomMargin);
            marginChangeListener.onBottomMarginChanged(bottomMargin);
        }
    }

    public void setBottomMarginChangeListener(NavBottomMarginChangeListener listener) {
        marginChangeListener = listener;
    }
    
    public void setVoiceView(IVoiceView voiceView) {
        this.voiceView = voiceView;
    }
}
