/*
 * Shows a one-time code as a row of single-character boxes that act as one field. updateView
 * builds and sizes the boxes and gives each one a text watcher and a delete-key handler. Those
 * handlers move focus forward when a character is typed and back when delete is pressed on an
 * empty box. If a whole code lands in one box, setCode spreads it across all boxes, and the shared
 * isPaste flag tells afterTextChanged which path it is on. Once every box has text, checkComplete
 * reports the joined code to the InputCompleteListener, with repeat reports suppressed for 1500
 * ms.
 */
package com.didi.unifylogin.utils.customview;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.utils.LoginConstants;
import com.didi.unifylogin.utils.LoginDisplayMetrics;
import com.didi.unifylogin.utils.LoginLog;

import java.util.ArrayList;
import java.util.List;

public class CodeInputView extends LinearLayout {


    /**
     * Box height comes from box width at this 47:50 ratio, so boxes keep their shape at any width.
     */
    private static final int CODE_EDIT_VIEW_DEFAULT_WIDTH = 47;
    private static final int CODE_EDIT_VIEW_DEFAULT_HEIGHT = 50;
    /**
     * In dp; it is multiplied by screen density before use.
     */
    private static final int BOX_DEFAULT_PADDING = 3;
    private static final int DEFAULT_CODE_LENGTH = 4;
    /**
     * One box per code position, in display order. Each updateView call replaces this list, so any
     * reference to an earlier box is no longer part of the field.
     */
    private List<CodeInputEditText> codes;

    private int horizontalPadding = 0;

    private int blur = 0;
    /**
     * Box count, taken from the CodeLength attribute with a default of 4.
     */
    private int editNum;
    private static final String TAG = "CodeInputView";

    private InputCompleteListener inputCompleteListener;

    private CopyCodeListener mCopyCodeListener;

    private LinearLayout ll_code_layout;

    /**
     * Set when a box receives a string of editNum characters. It is cleared in afterTextChanged
     * when that method sees text of that length.
     */
    boolean isPaste;

    /**
     * Time of the last completion callback, used by checkComplete to skip repeats within 1500 ms.
     */
    private long lastTime = 0L;

    /**
     * Without attributes, initInputType is not run, so the boxes keep the input type from their
     * layout.
     */
    public CodeInputView(Context context) {
        super(context);
        initView(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        initInputType(context, attrs);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        initInputType(context, attrs);
    }

    /**
     * A missing android:inputType reads as -1, and only positive values are copied to every box.
     */
    private void initInputType(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView);

        int inputType = ta.getInt(R.styleable.CodeInputView_android_inputType, -1);

        if (inputType > 0) {
            for (EditText code : codes) {
                code.setInputType(inputType);
            }
        }

        ta.recycle();
    }

    public void setInputType(int inputType) {
        if (inputType > 0) {
            for (EditText code : codes) {
                code.setInputType(inputType);
            }
        }
    }

    /**
     * Padding and blur are read before updateView, which subtracts both from the width it is
     * given.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.login_unify_view_code_input, this);
        ll_code_layout = (LinearLayout) view.findViewById(R.id.ll_code_layout);

        horizontalPadding = (int) context.getResources().getDimension(R.dimen.login_unify_dimen_code_margin);
        blur = (int) context.getResources().getDimension(R.dimen.login_unify_dimen_code_blur);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView);
        editNum = ta.getInt(R.styleable.CodeInputView_CodeLength, DEFAULT_CODE_LENGTH);
        ta.recycle();
        updateView(LoginDisplayMetrics.getAdaptWidth(getContext(), 0));
    }

    /**
     * Rebuilds every box from scratch and attaches new listeners, so any text already typed is
     * lost.
     */
    public void updateView(int codeViewTotalWidth) {
        ll_code_layout.removeAllViews();

        codeViewTotalWidth -= (horizontalPadding * 2 + blur * 2);
        // Width is always split as if there were six boxes, after reserving 30 dp. For example,
        // with a total of 1080 px, padding 48, blur 6 and density 3, the usable width is 1080 -
        // 108 = 972, so boxWidth = (972 - 90) / 6 = 147 and the height is 147 * 50 / 47 = 156.
        int boxWidth = (int) ((codeViewTotalWidth - LoginDisplayMetrics.getDensity(getContext()) * 30) / 6);

        LoginLog.write("CodeInputView width:" + codeViewTotalWidth);
        LoginLog.write("CodeInputView boxw :" + boxWidth);
        codes = new ArrayList<>();
        for (int i = 0; i < editNum; i++) {
            final int number = i + 1;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.login_unify_code_edit, null);
            final CodeInputEditText code = (CodeInputEditText) view.findViewById(R.id.small_login_cod);
            code.setContentDescription("s" + i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) code.getLayoutParams();
            lp.width = boxWidth;
            lp.height = boxWidth * CODE_EDIT_VIEW_DEFAULT_HEIGHT / CODE_EDIT_VIEW_DEFAULT_WIDTH;
            lp.weight = 1;
            code.setLayoutParams(lp);
            code.setVisibility(View.VISIBLE);
            code.setAccessibilityDelegate(new AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Screen readers hear each box's position and the total count, not its
                    // content.
                    info.setText("第" + number + "位，共" + editNum + "位");
                }
            });
            codes.add(code);

            // Each wrapper is the box width plus blur on both sides.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(lp.width + blur * 2, LayoutParams.WRAP_CONTENT);
            float padding = BOX_DEFAULT_PADDING * LoginDisplayMetrics.getDensity(getContext()) - blur;
            // Default gap: with density 3 and blur 6, padding is 3 and pad is 6.
            int pad = ((int) padding) * 2;

            if (editNum == 4) {
                // For four boxes the gap spreads the leftover width evenly. With the numbers
                // above, (972 - 588) / 3 - 12 = 116.
                pad = (int) ((codeViewTotalWidth - 4 * boxWidth) / 3 - blur * 2);
            }

            // The last box has no right margin, so gaps appear only between boxes.
            if (i == editNum - 1) {
                llp.setMargins(0, 0, 0, 0);
            } else {
                llp.setMargins(0, 0, pad, 0);
            }
            ll_code_layout.addView(view, llp);

        }

        // Watchers are added only after the list is complete, so indexOf gives each box its final
        // index.
        for (CodeInputEditText code : codes) {
            code.addTextChangedListener(new CodeTextChangedListener(codes.indexOf(code)));
            code.setDelKeyEventListener(editText -> {
                // 当前框已为空时，删除键清空并聚焦上一个输入框
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    moveToForward(editText);
                }
            });
        }
    }

    /**
     * Tells accessibility services to skip this container and reach the boxes one at a time.
     */
    @Override
    public boolean isImportantForAccessibility() {
        return false;
    }

    /**
     * Handles text changes for the box at one fixed index and drives focus and paste handling for
     * the whole field.
     */
    public class CodeTextChangedListener implements TextWatcher{
        int index;

        public CodeTextChangedListener(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LoginLog.write(TAG, "index: " + index + ", beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LoginLog.write(TAG, "index: " + index + ", onTextChanged");
            // Any change in the first box records the time in LoginConstants.firstTime.
            if (index == 0) {
                LoginConstants.firstTime = System.currentTimeMillis();
            }
            if (s.length() > 1) {
                if (s.length() == editNum) {
                    isPaste = true;
                    LoginConstants.firstTime = System.currentTimeMillis();
                    LoginLog.write(TAG, "onTextChanged, length == editNum, set isPaste: true");
                    setCode(s.toString());
                } else {
                    // Keeps the character just typed when it was inserted at either end. "3" plus
                    // a typed "7" at the end gives "37" with the cursor at 2, so "7" is kept. A
                    // "7" typed in front gives "73" with the cursor at 1, which also keeps "7".
                    // The setText call runs this watcher again with one character.
                    boolean saveFirst = s.length() != codes.get(index).getSelectionStart();
                    LoginLog.write(TAG , "onTextChanged, length > 1 && length != editNum, " + (saveFirst ? "save first number" : "save last number"));
                    codes.get(index).setText(s.subSequence(saveFirst ? 0 : s.length() - 1, saveFirst ? 1 : s.length()));
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            LoginLog.write(TAG, "index: " + index + ", afterTextChanged");
            if(index < 0 || index > codes.size()){
                return;
            }
            // A box that has been emptied neither moves focus nor checks for completion.
            if (!TextUtil.isEmpty(s.toString())) {
                if (isPaste) {
                    LoginLog.write(TAG, "afterTextChanged, isPaste: true");
                    // During a paste, only the final box's one-character update moves focus to the
                    // last box and checks for completion.
                    if (index == editNum - 1 && s.length() == 1) {
                        CodeInputEditText lastCode = codes.get(editNum - 1);
                        lastCode.setSelection(s.length());
                        lastCode.requestFocus();
                        LoginLog.write(TAG, "afterTextChanged, lastCode requestFocus");
                        checkComplete();
                    }

                    if (s.length() == editNum) {
                        isPaste = false;
                        LoginLog.write(TAG, "afterTextChanged, paste finished, set isPaste: false");
                    }
                } else {
                    LoginLog.write(TAG, "afterTextChanged, isPaste: false");
                    // While typing, focus moves to the next box. The last box keeps focus and
                    // triggers the completion check.
                    if (index + 1 < editNum) {
                        codes.get(index + 1).requestFocus();
                    }
                    checkComplete();
                }

            }

        }
    }

    private void setCode(String code) {
        LoginLog.write(TAG, "setCode");
        // Strings whose length differs from the box count are ignored. Each setText call runs that
        // box's watcher while isPaste is set.
        if (!TextUtils.isEmpty(code) && code.length() == codes.size()) {
            if (mCopyCodeListener != null) {
                mCopyCodeListener.onCopyCode();
            }
            for (int i = 0; i < codes.size() && i < code.length(); i++) {
                CodeInputEditText view = (CodeInputEditText) codes.get(i);
                view.setText(code.substring(i, i + 1));
            }
        }
    }

    /**
     * Empty text does not move focus in the watchers, so focus is put on the first box only after
     * all boxes are cleared.
     */
    public void clearCode() {
        for (EditText code : codes) {
            code.setText("");
        }

        codes.get(0).requestFocus();
    }

    public void enableFocus() {
        for (CodeInputEditText code : codes) {
            code.setFocusable(true);
            code.setFocusableInTouchMode(true);
        }
    }

    /**
     * Also makes every box unfocusable, and enableFocus must be called to make them editable
     * again.
     */
    @Override
    public void clearFocus() {
        for (CodeInputEditText code : codes) {
            code.setFocusable(false);
            code.setFocusableInTouchMode(false);
        }

        super.clearFocus();
    }

    /**
     * Called on a box that is already empty. It clears the previous box and focuses it, and does
     * nothing for the first box.
     */
    private void moveToForward(CodeInputEditText code) {

        int index = codes.indexOf(code);
        if (index > 0) {
            codes.get(index - 1).setText("");
            codes.get(index - 1).requestFocus();
        }
    }

    /**
     * Returns at the first empty box. A full code within 1500 ms of the last reported one is
     * dropped, even if it differs.
     */
    private void checkComplete() {

        for (EditText code : codes) {
            if (!isCodeReady(code)) {
                return;
            }
        }
        long now = System.currentTimeMillis();
        if (now - lastTime < 1500) {
            return;
        }

        lastTime = now;

        LoginLog.write(TAG, "checkComplete");
        if (inputCompleteListener != null) {
            inputCompleteListener.onInputComplete(getCode());
        }
    }

    /**
     * 获取code
     */
    public String getCode() {
        // Joins the box texts in order. Empty boxes add nothing, so the result can be shorter than
        // editNum.
        StringBuilder sb = new StringBuilder();
        for (EditText code : codes) {
            sb.append(code.getText().toString());
        }

        return sb.toString();
    }

    /**
     * 设置自定义内容到数字键盘
     */
    public void setDigits(String mDigits) {
        // An empty string is ignored. Otherwise each box accepts only the given characters.
        if (mDigits.isEmpty()) {
            return;
        }
        for (EditText code : codes) {
            code.setKeyListener(DigitsKeyListener.getInstance(mDigits));
        }
    }

    /**
     * 是否输入完毕
     */
    private boolean isCodeReady(EditText editText) {

        CharSequence text = editText.getText();
        return !TextUtils.isEmpty(text.toString());
    }

    /**
     * Marks the boxes with the error background and shakes the view. Only the end of the animation
     * restores the normal background and clears the code, which focuses the first box again.
     */
    public void showErrorAnim() {
        setCodeEditBackGround(R.drawable.login_unify_edit_error_layout_bg);
        BaseViewUtil.startShakeAnim(this, getTranslationX(), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setCodeEditBackGround(R.drawable.login_unify_edit_layout_bg);
                clearCode();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Loops over editNum; getCodeView returns null for positions outside the list, and those are
     * skipped.
     */
    private void setCodeEditBackGround(int id) {
        for (int i = 0; i < editNum; i++) {
            View view = getCodeView(i);
            if (view != null) {
                view.setBackgroundResource(id);
            }
        }
    }

    /**
     * Returns null when the boxes are not built yet or the index is past the end.
     */
    public CodeInputEditText getCodeView(int index) {
        if (codes == null) {
            return null;
        }
        if (index >= codes.size()) {
            return null;
        }
        return codes.get(index);
    }

    /**
     * Notified once per accepted paste, before the characters are written into the boxes.
     */
    public interface CopyCodeListener {
        void onCopyCode();
    }

    public void setCopyCodeListener(CopyCodeListener copyCodeListener) {
        this.mCopyCodeListener = copyCodeListener;
    }

    /**
     * Receives the joined code when every box has a character, subject to the 1500 ms limit.
     */
    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

}
