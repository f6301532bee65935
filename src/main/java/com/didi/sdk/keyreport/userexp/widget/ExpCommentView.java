/*
 * Shows an event's comment thread as three parts: a header row with the total and an update
 * button, a vertical list of item views rebuilt from an ExpCommentEntry, and a LoadingView for
 * progress and failure. The host sets the listeners, calls showLoading, then calls either
 * updateCommentList with the result or showLoadFailed. notifyCommentChange redraws from the entry
 * it holds. startLoopFetchData posts the caller's runnable on MainHandler, and detaching from the
 * window removes it.
 */
package com.didi.sdk.keyreport.userexp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.MainHandler;
import com.didi.sdk.keyreport.ui.widge.LoadingView;
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry;
import com.didi.sdk.keyreport.userexp.entry.ExpCommentItemEntry;

/** The event's comments: a header with the count and an update button, then one item a thread. */
public class ExpCommentView extends LinearLayout {
    /** True until a comment list has been shown once (the page's polling starts then). */
    public static boolean expCommentFirstFlag = true;

    public interface OnItemGreatClickListener {
        void onGreatClick(boolean hasLike, String commentId);
    }

    private final TextView header;
    private final TextView update;
    private final LinearLayout list;
    private final LoadingView loading;
    /**
     * The entry last given to updateCommentList; while it is null, the list stays empty and the
     * header total is 0.
     */
    private ExpCommentEntry entry;
    private OnItemGreatClickListener greatListener;
    /**
     * Only the runnable from the latest startLoopFetchData call, kept so onDetachedFromWindow can
     * remove it.
     */
    private Runnable loop;

    public ExpCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        header = new TextView(context);
        update = new TextView(context);
        update.setText(R.string.one_exp_comment_update);
        // Width 0 with weight 1 gives the header all the width the update button leaves.
        top.addView(header, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(update);
        addView(top);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        addView(list);
        loading = new LoadingView(context);
        addView(loading);
        loading.setVisibility(GONE);
        // Sets the title at once, so it reads with a total of 0 before any data arrives.
        updateHeader();
    }

    public void setOnItemGreatClickListener(OnItemGreatClickListener listener) {
        // Item views take the listener when they are built, so only lists rebuilt after this call
        // use it.
        greatListener = listener;
    }

    public void setOnCommentUpdateClickListener(OnClickListener listener) {
        update.setOnClickListener(listener);
    }

    public void setRetryOnClickListener(final OnClickListener listener) {
        loading.setRetry(() -> listener.onClick(this));
    }

    public void showLoading() {
        loading.showLoading();
    }

    public void showLoadFailed() {
        loading.showLoadFailed(1);
    }

    public void updateCommentList(ExpCommentEntry result) {
        loading.stopLoading();
        entry = result;
        // A null result empties the list and sets the header total to 0.
        notifyCommentChange();
    }

    /** Shows the comments held again (e.g. with their changed likes). */
    public void notifyCommentChange() {
        // The old item views are removed first, so each call rebuilds the list instead of
        // appending to it.
        list.removeAllViews();
        if (entry != null && entry.getList() != null) {
            for (ExpCommentItemEntry item : entry.getList()) {
                ExpCommentItemView view = new ExpCommentItemView(getContext());
                view.setOnItemGreatClickListener(greatListener);
                view.setData(item);
                list.addView(view);
            }
        }
        // The header shows entry.getTotal(), which need not equal the number of items listed.
        updateHeader();
    }

    public int getCommentCount() {
        return list.getChildCount();
    }

    /** Runs loop a minute from now (it posts itself again); stopped when the view goes. */
    public void startLoopFetchData(Runnable loop) {
        this.loop = loop;
        // 60 * 1000L is 60,000 ms; only this first run is scheduled here.
        MainHandler.postDelayed(loop, 60 * 1000L);
    }

    public void setDayNightMode(boolean isNightMode) {
        int color = isNightMode ? Color.parseColor("#ACB6BF") : Color.parseColor("#333333");
        header.setTextColor(color);
        update.setTextColor(isNightMode ? Color.parseColor("#A6572C") : Color.parseColor("#FF7E23"));
        // Recolors only the item views present now; the cast holds because list only ever receives
        // ExpCommentItemView children.
        for (int i = 0; i < list.getChildCount(); i++) {
            ((ExpCommentItemView) list.getChildAt(i)).setDayNightMode(isNightMode);
        }
    }

    private void updateHeader() {
        int total = entry == null ? 0 : entry.getTotal();
        header.setText(getResources().getString(R.string.one_exp_comment_title, total));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null if startLoopFetchData was never called; removing the runnable keeps a pending run
        // from firing after the view is gone.
        if (loop != null) {
            MainHandler.remove(loop);
        }
    }
}
