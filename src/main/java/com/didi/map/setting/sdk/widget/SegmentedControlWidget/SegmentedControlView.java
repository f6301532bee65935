/*
 * Builds one equal-width TextView per item and highlights the child whose index equals the
 * selected field. Every colour setter and every selection change repaints all children through
 * refresh, so colours and selection can be set in any order.
 */
package com.didi.map.setting.sdk.widget.SegmentedControlWidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A row of segments of which one is selected; a click selects it and tells the listener. */
public class SegmentedControlView extends LinearLayout {
    public interface OnSegItemClickListener {
        void onItemClick(SegmentedControlItem item, int position);
    }

    private final List<SegmentedControlItem> items = new ArrayList<>();
    private OnSegItemClickListener listener;
    /**
     * Starts at 0 and is never range-checked; an index with no child leaves every segment
     * unhighlighted.
     */
    private int selected;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.WHITE;
    private int selectedBackgroundColor = Color.BLUE;

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<SegmentedControlItem> list) {
        items.clear();
        items.addAll(list);
        // Old segments are removed first, so calling again replaces them; the selected index is
        // kept.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Final copy of the loop index, so each click handler keeps its own position.
            final int position = i;
            TextView text = new TextView(getContext());
            text.setText(items.get(i).getName());
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(v -> {
                // Selection is updated before the listener runs, so getSelectedItem already
                // returns the clicked position.
                setSelectedItem(position);
                if (listener != null) {
                    listener.onItemClick(items.get(position), position);
                }
            });
            // Zero width with weight 1 splits the row equally between segments.
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    public void setSelectedItem(int position) {
        // Selecting from code repaints but does not call the listener; only a click does.
        selected = position;
        refresh();
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        this.listener = listener;
    }

    public void setSegBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setSelectedItemBackgroundColor(int color) {
        selectedBackgroundColor = color;
        refresh();
    }

    public void setSelectedItemTextColor(int color) {
        selectedTextColor = color;
        refresh();
    }

    public void setTextColor(int color) {
        textColor = color;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because addItems adds only TextViews.
            TextView text = (TextView) getChildAt(i);
            boolean on = i == selected;
            text.setSelected(on);
            text.setTextColor(on ? selectedTextColor : textColor);
            text.setBackgroundColor(on ? selectedBackgroundColor : Color.TRANSPARENT);
        }
    }
}
