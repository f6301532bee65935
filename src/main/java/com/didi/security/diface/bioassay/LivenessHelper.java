/*
 * Adds one centred text line to the action area and rewrites it with the current action's name and
 * position. setActions sets the list and shows the first action, and updateProgress then moves
 * through it. Once registered with a lifecycle, it removes the line when that owner is destroyed.
 */
package com.didi.security.diface.bioassay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.didi.security.diface.R;

import java.util.Map;

/**
 * Shows the action liveness in the page's action area: which action is asked for (blink, open
 * mouth, shake head, nod) and how many are done.
 */
public class LivenessHelper implements LifecycleObserver {
    private final Context context;
    private final ViewGroup container;
    private final Map<String, String> resources;
    private final TextView actionView;
    /**
     * Empty until setActions is called, so updateProgress before then blanks the line.
     */
    private int[] actions = new int[0];

    public LivenessHelper(Context context, DiFaceBusinessStrategy businessStrategy, ViewGroup container,
                          Map<String, String> resources) {
        this.context = context;
        this.container = container;
        this.resources = resources;
        actionView = new TextView(context);
        actionView.setTextColor(Color.BLACK);
        actionView.setGravity(Gravity.CENTER);
        if (container != null) {
            container.addView(actionView);
        }
    }

    public void setActions(int[] actions) {
        // A null list becomes empty; setActions then resets the display to index 0.
        this.actions = actions == null ? new int[0] : actions;
        reset();
    }

    /** The action at index is the current one of maxAction. */
    public void updateProgress(int maxAction, int index) {
        // maxAction is never read; the count shown comes from the action list. For example, index
        // 0 of actions {2, 3} shows the open-mouth name with (1/2), and an index outside the list
        // blanks the line.
        if (index < 0 || index >= actions.length) {
            actionView.setText("");
            return;
        }
        actionView.setText(actionName(actions[index]) + " (" + (index + 1) + "/" + actions.length + ")");
    }

    public void reset() {
        updateProgress(actions.length, 0);
    }

    private String actionName(int action) {
        // A resource named action_ plus the code, for example action_3, overrides the built-in
        // name.
        String custom = resources == null ? null : resources.get("action_" + action);
        if (custom != null) {
            return custom;
        }
        switch (action) {
            case 1:
                return context.getString(R.string.safety_face_blink_eye);
            case 2:
                return context.getString(R.string.safety_face_open_mouth);
            case 3:
                return context.getString(R.string.safety_face_shake_head);
            // Any code other than 1 to 3 shows the nod text.
            default:
                return context.getString(R.string.safety_face_nod);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (container != null) {
            container.removeView(actionView);
        }
    }
}
