/*
 * Shows each progress step as a text row. Only the current step's text is enabled, which the
 * layout can use to highlight it.
 */
package com.didi.greatwall.frame.component.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.didi.safety.god.frame.R;

import java.util.List;

/** Shows each step of the progress list with its text, highlighted while it is the current one. */
public class ProgressAdapter extends ArrayAdapter<ProgressItem> {
    private final int layout;

    public ProgressAdapter(Context context, int layout, List<ProgressItem> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Inflating against the parent without attaching
        // it keeps its layout params and leaves adding the row to the list.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ProgressItem item = getItem(position);
        TextView text = view.findViewById(R.id.progress_text);
        text.setText(item.text);
        // Only state 1 enables the text, so steps still to do (0) and done steps (2) look the
        // same.
        text.setEnabled(item.state == 1);
        return view;
    }
}
