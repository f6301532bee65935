package com.didi.peizhen.base.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of the app's own screens: back and close on the left, the title in the middle,
 * an optional text button on the right.
 */
public class ToolBar extends LinearLayout {

    public interface OnToolBarClickListener {
        void onLeftClick();

        void onRightClick();

        void onCloseClick();

        void onTitleClick();
    }

    /** A listener whose callbacks do nothing until overridden. */
    public static class OnToolBarClickAdapter implements OnToolBarClickListener {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick() {
        }

        @Override
        public void onCloseClick() {
        }

        @Override
        public void onTitleClick() {
        }
    }

    private final TextView mBack;
    private final TextView mClose;
    private final TextView mTitle;
    private final TextView mRight;
    private OnToolBarClickListener mListener;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        mBack = addText("返回", 0);
        mClose = addText("关闭", 0);
        mTitle = addText(null, 1);
        mTitle.setGravity(Gravity.CENTER);
        mRight = addText(null, 0);
        mBack.setVisibility(GONE);
        mClose.setVisibility(GONE);
        mRight.setVisibility(GONE);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftClick();
                }
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCloseClick();
                }
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTitleClick();
                }
            }
        });
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick();
                }
            }
        });
    }

    private TextView addText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** The plain bar: a back button only. */
    public void init() {
        showBackIcon();
        mClose.setVisibility(GONE);
        setRightText(null);
    }

    public void showBackIcon() {
        mBack.setVisibility(VISIBLE);
    }

    public void showCloseIcon() {
        mClose.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setRightText(String text) {
        mRight.setText(text);
        mRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public String getRightText() {
        return mRight.getText().toString();
    }

    public void setOnToolBarClickListener(OnToolBarClickListener listener) {
        mListener = listener;
    }
}
