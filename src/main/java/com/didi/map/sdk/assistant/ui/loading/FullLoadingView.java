/*
 * A full-screen overlay that shows a spinning icon, swallows all touches, and offers a close
 * button. The constructor inflates the layout and binds one rotation animation to the icon.
 * showLoading starts that animation, and destory cancels and drops it, after which showLoading
 * does nothing. Closing tears the overlay down through the attach helper and VoiceManager.
 */
package com.didi.map.sdk.assistant.ui.loading;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;

/**
 * 语音唤醒全屏toast loading
 */
public class FullLoadingView extends RelativeLayout {
    private Animation mLoadingAnim;

    public FullLoadingView(Context context) {
        super(context);
        initViews(context);

    }

    private Animation getLoadingAnim() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // The pivot is at 0.5 relative to the view itself, so the icon spins about its own center,
        // one full turn per 1500 ms, repeated forever at constant speed.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(linearInterpolator);
        return rotate;
    }

    private void initViews(Context context) {
        inflate(context, R.layout.ddvoice_full_loading_view, this);
        mLoadingAnim = getLoadingAnim();
        ImageView mIvIcon = findViewById(R.id.iv_icon);
        // setAnimation only binds the animation; the spin begins when showLoading calls startNow.
        mIvIcon.setAnimation(mLoadingAnim);
        // 拦截所有触摸事件，避免传递到下层
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the overlay, so views beneath never
                // receive it.
                return true;
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is cancelled before the view is detached from its current parent
                // and the voice assistant is resumed.
                destory();
                LoadingViewAttachHelper.detachFullLoadingView((ViewGroup) FullLoadingView.this.getParent());
                VoiceManager.getInstance().removeDidiVoiceView(2);
                VoiceManager.getInstance().resumeVoiceAssistant("loading_click");
            }
        });
    }
    public void destory() {
        if (mLoadingAnim != null) {
            mLoadingAnim.cancel();
            // Nulling the field marks the view as torn down, so later showLoading and destory
            // calls do nothing.
            mLoadingAnim = null;
        }
    }

    public void showLoading() {
        if (mLoadingAnim != null) {
            mLoadingAnim.startNow();
        }
    }

}
