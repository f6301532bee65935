/*
 * Vertical container for the send-off screen, inflating a layout with title bar, message, order
 * status and passenger info slots, a status bar and the shared button view. Callers fill each slot
 * through setters that replace the slot's content. slideIn and slideOut animate the message slot
 * vertically through NavAnimationHelper. At construction the status bar gets a light skin and the
 * stored nav-voice setting, and the zoom button is later driven through updateAllButton.
 */
package com.didi.nav.sdk.driver.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.NavAnimationHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;

public class SendoffExWidget extends LinearLayout {
    public static final String TAG = "SendoffExWidget ";
    
    public LinearLayout titleBarView;
    public LinearLayout messageLayout;
    public LinearLayout orderStatusView;
    public LinearLayout passengerInfoView;
    
    public NavStatusBarWidget statusBarWidget;
    
    /**
     * Button view from the layout; report and zoom listeners are forwarded to it.
     */
    public NavLightAllButtonView allButtonView;


    public SendoffExWidget(Context context) {
        this(context, null);
    }
    
    public SendoffExWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public SendoffExWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Current slide animators, passed back to prepareAnimator on the next slide and reset to null
     * when their animation ends.
     */
    public ObjectAnimator showAnimator = null;
    public ObjectAnimator hideAnimator = null;

    public final void initViews() {
        View.inflate(getContext(), R.layout.send_off_ex_view, this);
        setOrientation(VERTICAL);
        messageLayout = (LinearLayout) findViewById(R.id.sendExMsgViewLayout);
        passengerInfoView = (LinearLayout) findViewById(R.id.navSendExPassengerInfoView);
        orderStatusView = (LinearLayout) findViewById(R.id.navSendExOrderStatusView);
        titleBarView = (LinearLayout) findViewById(R.id.navSendExTitleBarView);

        allButtonView = (NavLightAllButtonView) findViewById(R.id.navSendExAllButtonView);
        // Options are not yet set at this point, so this always shows the report button with its
        // icon.
        allButtonView.updateReportButton(true, 0);
        
        // Setting a listener makes the bar clickable, so taps are consumed here instead of
        // reaching views behind it.
        titleBarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // title bar不能响应点击事件
            }
            
        });
        
        statusBarWidget = (NavStatusBarWidget) findViewById(R.id.navSendExStatusBarWidget);
        statusBarWidget.setVisibility(VISIBLE);

        statusBarWidget.setSkin(new LightNavStatusBarSkin());
        
        // The voice indicator starts from the stored nav-voice setting.
        statusBarWidget.setNavVoiceOpen(MapSettingManager.getInstance(getContext()).getNavVoice());
    }
    
    /**
     * Replaces the message content without animation, at full width and wrapped height.
     */
    public void setMessageView(View view) {
        messageLayout.removeAllViews();
        messageLayout.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    
    /**
     * Empties the four content slots; the status bar and button view stay in place.
     */
    public void clearViews() {
        titleBarView.removeAllViews();
        messageLayout.removeAllViews();
        orderStatusView.removeAllViews();
        passengerInfoView.removeAllViews();
    }
    
    public void setOrderStatusView(View view) {
        orderStatusView.removeAllViews();
        orderStatusView.addView(view);
    }

    public void setPassengerInfoView(View view) {
        passengerInfoView.removeAllViews();
        passengerInfoView.addView(view);
    }
    
    public void setTitleBarView(View view) {
        titleBarView.removeAllViews();
        titleBarView.addView(view);
    }

    public void setReportClickListener(View.OnClickListener listener) {
        allButtonView.setReportClickListener(listener);
    }
    
    public void setZoomClickListener(View.OnClickListener listener) {
        allButtonView.setZoomClickListener(listener);
    }

    public void clearMessageView() {
        messageLayout.removeAllViews();
    }

    /**
     * Replaces the message content, then animates its translationY over 250 ms from the computed
     * offset back to 0.
     */
    public void slideIn(View view) {
        messageLayout.removeAllViews();
        messageLayout.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


        NavAnimationHelper showAnimationHelper = new NavAnimationHelper();
        showAnimator = (ObjectAnimator) showAnimationHelper.prepareAnimator(250, showAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
            @Override
            public Animator onCreateAnimator(boolean isDrawLineAnimator) {
                return ObjectAnimator.ofFloat(messageLayout, "translationY", computeTranslationY(messageLayout, isDrawLineAnimator, (float)messageLayout.getMeasuredHeight()), 0f);
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                // Cleared on end so the next slide starts with no previous animator.
                showAnimator = null;
            }
        });
        showAnimator.start();
    }

    public final float computeTranslationY(View view, boolean isDrawLineAnimator, Float viewMeasuredHeight) {
        //isDrawLineAnimator 为 true 时保持原有的translation,不能修改
        if (isDrawLineAnimator) {
            return view.getTranslationY();
        } else {
            // Otherwise the offset is the negated dip2px of the given height, which places the
            // view above its resting position before it slides down.
            return -UtilsFunction.dip2px(getContext(), viewMeasuredHeight);
        }
    }


    /**
     * Slides the message slot over 200 ms from 0 to the computed offset and empties it only when
     * the animation ends, so the content stays visible while it moves.
     */
    public void slideOut() {
        NavAnimationHelper hideAnimationHelper = new NavAnimationHelper();

        hideAnimator = (ObjectAnimator) hideAnimationHelper.prepareAnimator(200, hideAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
            @Override
            public Animator onCreateAnimator(boolean isDrawLineAnimator) {
                return ObjectAnimator.ofFloat(messageLayout, "translationY", 0f, computeTranslationY(messageLayout, isDrawLineAnimator, (float)messageLayout.getMeasuredHeight()));
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                clearMessageView();
                hideAnimator = null;
            }
        });
        hideAnimator.start();
    }
    
    /**
     * A visible zoom button always gets type 2 regardless of zoomType; a hidden one receives
     * zoomType, which still sets icon and tag unless it is -1.
     */
    public void updateAllButton(boolean isZoomVisible, int zoomType) {
        if (isZoomVisible) {
            allButtonView.updateZoomButton(true, 2);
        } else {
            allButtonView.updateZoomButton(false, zoomType);
        }
    }
}
