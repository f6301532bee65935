/*
 * Wraps a Material BottomSheetDialog as a script-facing component. The constructor builds the
 * dialog once with a fixed theme, and setContentView then installs a Hummer view as the sheet's
 * body, makes the sheet container transparent and sets it to open expanded. show and dismiss open
 * and close that same dialog. The held content view's JS value is protected while it is in use and
 * unprotected when replaced.
 */
package com.didi.hummerx.comp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.component.list.List;
import com.didi.hummer.component.scroller.Scroller;
import com.didi.hummer.render.component.view.HMBase;
import com.didi.hummerx.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 底部弹框组件{@link BottomSheetDialog}，List或Scroller内容会包在NestedScrollView中
 */
@Component("BottomSheetDialog")
public class HMXBottomSheetDialog {

    /**
     * Created once in the constructor and reused by every content change, show and dismiss.
     */
    private BottomSheetDialog dialog;

    @JsProperty("contentView")
    private HMBase contentView;

    @JsProperty("cancelable")
    private Boolean cancelable;

    public HMXBottomSheetDialog(Context context) {
        dialog = new BottomSheetDialog(context, R.style.AppTheme_BottomSheetDialog);
    }

    /**
     * 不做任何处理
     */
    @JsMethod("setContentHeight")
    public void setContentHeight(double height) {
    }

    /**
     * 查找视图树中第一个可以滚动的组件
     */
    private View pickScrollableView(View view) {
        // Depth-first search: a RecyclerView, ListView or ScrollView is returned as is, otherwise
        // children are searched in index order and the first match wins; null input or no match
        // gives null.
        if (view == null) {
            return null;
        }
        //这些组件可以上下滚动
        if (view instanceof RecyclerView || view instanceof  ListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            if (count > 0) {
                View scrollableView = null;
                for (int i=0;i<count;i++) {
                    View child = group.getChildAt(i);
                    scrollableView = pickScrollableView(child);
                    if (scrollableView!=null) {
                        return scrollableView;
                    }
                }
            }
        }
        return null;
    }

    @JsMethod("dismiss")
    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        // Only an explicit false turns cancelling off: null or true both keep back-press and
        // outside-tap dismissal.
        dialog.setCancelable(!Boolean.FALSE.equals(cancelable));
        dialog.setCanceledOnTouchOutside(!Boolean.FALSE.equals(cancelable));
    }

    public void setContentView(HMBase value) {
        // Releases the old view's JS protection before the new one is taken.
        if (this.contentView != null) {
            this.contentView.getJSValue().unprotect();
            this.contentView = null;
        }

        this.contentView = value;
        // value must be non-null, since getJSValue is called on it here.
        this.contentView.getJSValue().protect();

        // List and Scroller content goes inside a new NestedScrollView; other views are set
        // directly and get the stored cancelable rule reapplied.
        if (value instanceof List || value instanceof Scroller) {
            NestedScrollView scrollView = new NestedScrollView(value.getContext());
            scrollView.addView(value.getView());
            dialog.setContentView(scrollView);
        } else {
            dialog.setContentView(value.getView());
            dialog.setCancelable(!Boolean.FALSE.equals(cancelable));
            dialog.setCanceledOnTouchOutside(!Boolean.FALSE.equals(cancelable));
        }

        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        //默认展开模式
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(dialog.getWindow().findViewById(R.id.design_bottom_sheet));
        // Makes the sheet open at full height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    @JsMethod("show")
    public void show() {
        dialog.show();
    }

}
