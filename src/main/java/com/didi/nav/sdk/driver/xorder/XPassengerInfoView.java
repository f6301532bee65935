/*
 * Holds the passenger info content as its first child, forces its own height to a maximum supplied
 * by a host, and after each layout reports how much of that content is usable. The host is set
 * through setHostView and must be present before the first measure, because onMeasure asks it for
 * the maximum height once and caches it in maxHeight. onLayout compares the child's measured
 * height with this view's inner height and passes the result to the host's onValidHeightChanged
 * whenever it changes.
 */
package com.didi.nav.sdk.driver.xorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.driver.utils.XApolloSPI;

/**
 * 显示行程信息
 *
 */
public class XPassengerInfoView extends LinearLayout {

    public static final String TAG = "XPassengerInfoView";

    public int validPassengerHeight = 0;
    public XPassengerInfoViewHostView hostView;

    /**
     * -1 means not yet computed; onMeasure fills it once from the host and reuses it on every
     * later measure.
     */
    public int maxHeight = -1;

    /**
     * Static, so every instance shares it and each constructor overwrites it with the value from
     * XApolloSPI; 380 applies only until the first instance is built.
     */
    public static  int defaultPassengerHeight = 380;

    public XPassengerInfoView(@NonNull Context context) {
        super(context);
        loadApolloHeight(context);
    }

    public XPassengerInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadApolloHeight(context);
    }

    public XPassengerInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadApolloHeight(context);
    }

    /**
     * The order status height only goes to the log; the result is the host's getMaxHeight
     * unchanged.
     */
    public int computeMaxHeight( int orderStatusViewHeight) {
        int maxViewHeight = hostView.getMaxHeight();
        MR2Log.d(TAG,"orderStatusViewHeight="+orderStatusViewHeight + "maxHeight="+maxViewHeight);
        return maxViewHeight;
    }

    public final void loadApolloHeight(Context context){
        defaultPassengerHeight = XApolloSPI.getInstance().getPassengerHeight(context);
    }

    /**
     * 内容高度 --> view实测高度
     */
    public int getValidPassengerHeight() {
        return validPassengerHeight;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        View  recyclerView = getChildAt(0);

        if (recyclerView == null){
            MR2Log.log(TAG,"child view is null");
            return;
        }
        if (hostView ==null){
            MR2Log.log(TAG,"hostView is null");
            return;
        }

        int  recyclerViewHeight= recyclerView.getMeasuredHeight();

        int  measuredHeight = getMeasuredHeight() - getPaddingTop()-getPaddingBottom();

        int  validHeight = 0;

        // Content at least as tall as the inner space falls back to the configured default;
        // otherwise the header is subtracted, so a 300px child with an 80px header in 500px of
        // space gives 220.
        if(recyclerViewHeight>=measuredHeight){
            validHeight =   defaultPassengerHeight;
        }else {
            validHeight = recyclerViewHeight -hostView.getMainView().getPassengerHeaderHeight();
        }
        // Only changed values reach the host, so repeated layouts do not reset its margins.
        if(validPassengerHeight!=validHeight){
            validPassengerHeight = validHeight;
            MR2Log.d(TAG ,"validHeight ="+validHeight + " recyclerViewHeight="+recyclerViewHeight+" measuredHeight=" +measuredHeight );
            hostView.onValidHeightChanged(validPassengerHeight);
        }


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if(maxHeight ==-1){
            maxHeight = computeMaxHeight(XApolloSPI.getInstance().getOrderStatusViewHeight(getContext()));
        }
        int modifyHeight = this.maxHeight;

        // Forces an exact height whenever the parent's size differs, e.g. an AT_MOST 600 spec with
        // maxHeight 450 becomes EXACTLY 450; when the sizes match, the parent's mode is kept.
        if (sizeHeight != modifyHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(modifyHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setHostView(XPassengerInfoViewHostView hostView) {
        this.hostView = hostView;
    }

    public  interface  XPassengerInfoViewHostView{

        void  onValidHeightChanged(int validHeight);

        int getMaxHeight();

        IMapRouterContract.IViewInternal getMainView();
    }
}
