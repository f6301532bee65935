/*
 * Tracks soft keyboard height by watching layout passes of the resumed activity's decor view, and
 * offers show and hide helpers that rely on that height. init registers lifecycle callbacks once.
 * On resume, the one shared layout listener binds to the activity and attaches; on pause it
 * detaches; on destroy it unbinds if still bound. Each layout pass computes the covered height and
 * notifies listeners when it changes. isKeyboardShow, showKeyboard and hideKeyboard all read the
 * last recorded height, so they see a hidden keyboard until init has run and a layout pass has
 * happened.
 */
package com.didi.ph.foundation.impl.keyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.didi.ph.foundation.sdk.FoundationSDK;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.keyboard.KeyBoardHeightListener;
import com.didi.ph.foundation.service.keyboard.KeyboardService;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 键盘相关接口实现类
 *
 */
public class KeyboardServiceImpl implements KeyboardService {

    /**
     * Shared by every instance. Listeners are called in registration order, a listener added twice
     * is called twice, and remove drops only its first occurrence.
     */
    private static List<KeyBoardHeightListener> sCallbacks = new ArrayList<>();
    private static boolean isInit;

    /**
     * Covered fraction of the decor view below which the difference counts as no keyboard, so
     * small insets become height 0.
     */
    private static final float KEYBOARD_MIN_RATE = 0.2f;
    private static final String HIDE_KEYBOARD_ERR_MSG_NO_PACKAGE_MANAGER = "无键盘显示";
    private static final int HIDE_KEYBOARD_ERR_CODE_NO_PACKAGE_MANAGER = 1001;
    private static final String SHOW_KEYBOARD_ERR_MSG_NO_PACKAGE_MANAGER = "键盘已显示";
    private static final int SHOW_KEYBOARD_ERR_CODE_NO_PACKAGE_MANAGER = 1002;

    /**
     * Last height seen by the layout listener. 0 means hidden, and it is the only state
     * isKeyboardShow reads.
     */
    private static int sLastKeyboardHeight;

    /**
     * One instance serves every activity, bound to whichever was resumed last.
     */
    private static KeyboardOnGlobalLayoutListener sOnGlobalLayoutListener = new KeyboardOnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout()
        {
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.bottom - r.top;

            int screenHeight = activity.getWindow().getDecorView().getHeight();
            // Example: decor height 2000 and visible 1200 give 800, and 800/2000 = 0.4 is kept.
            // Visible 1900 gives 100, and 0.05 < 0.2 becomes 0.
            int keyboardHeight = screenHeight - visibleHeight;

            if ((float) keyboardHeight / screenHeight < KEYBOARD_MIN_RATE) {
                keyboardHeight = 0;
            }


            // Notifying only on change keeps repeated layout passes at the same height from firing
            // again.
            if (sLastKeyboardHeight != keyboardHeight) {
                for (KeyBoardHeightListener callback : sCallbacks) {
                    callback.onHeightChanged(keyboardHeight);
                }
            }

            // Updated after the listeners run, so isKeyboardShow still returns the previous state
            // inside a callback.
            sLastKeyboardHeight = keyboardHeight;
        }
    };

    /**
     * 初始化注册监听键盘高度监听
     *
     * @param application
     */
    public static void init(Application application) {
        // Repeated init calls do nothing, so the lifecycle callbacks are registered only once.
        if (isInit) {
            return;
        }

        isInit = true;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Bound before attaching so that onGlobalLayout always has an activity to measure.
                sOnGlobalLayoutListener.bindActivity(activity);
                activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(sOnGlobalLayoutListener);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(sOnGlobalLayoutListener);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is still the bound one, because a newer
                // resumed activity may already own the listener.
                if (sOnGlobalLayoutListener.activity == activity) {
                    sOnGlobalLayoutListener.bindActivity(null);
                }
            }
        });
    }

    @Override
    public void addKeyboardHeightListener(KeyBoardHeightListener listener) {
        sCallbacks.add(listener);
    }

    @Override
    public void hideKeyboard(Callback<Void> callback) {
        InputMethodManager inputMethodManager = (InputMethodManager) FoundationSDK.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Decides from the cached height, not from asking the input method.
        if (isKeyboardShow()) {
            Activity activity = sOnGlobalLayoutListener.activity;

            if (activity != null) {
                View view = activity.getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                    // With no focused view, nothing is hidden, yet success is still reported
                    // below.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            callback.onSuccess(null);
        } else {
            callback.onFail(HIDE_KEYBOARD_ERR_CODE_NO_PACKAGE_MANAGER, HIDE_KEYBOARD_ERR_MSG_NO_PACKAGE_MANAGER);
        }
    }

    @Override
    public boolean isKeyboardShow() {
        return sLastKeyboardHeight != 0;
    }

    @Override
    public void removeKeyboardHeightListener(KeyBoardHeightListener listener) {
        sCallbacks.remove(listener);
    }

    @Override
    public void showKeyboard(View view, Callback<Void> callback) {
        InputMethodManager inputMethodManager = (InputMethodManager) FoundationSDK.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isKeyboardShow()) {
            // Fails whenever a nonzero height is cached, even if the view passed in is not the one
            // receiving input.
            callback.onFail(SHOW_KEYBOARD_ERR_CODE_NO_PACKAGE_MANAGER, SHOW_KEYBOARD_ERR_MSG_NO_PACKAGE_MANAGER);
        } else {
            // Success is reported at once. The cached height, and so isKeyboardShow, changes only
            // after a later layout pass.
            view.requestFocus();
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            callback.onSuccess(null);
        }
    }

    /**
     * Holds the bound activity in a package-visible field that hideKeyboard and
     * onActivityDestroyed read directly. The private constructor keeps subclasses inside the
     * enclosing class.
     */
    public abstract static class KeyboardOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        Activity activity;

        private KeyboardOnGlobalLayoutListener() {
        }

        public void bindActivity(Activity activity) {
            this.activity = activity;
        }
    }
}
