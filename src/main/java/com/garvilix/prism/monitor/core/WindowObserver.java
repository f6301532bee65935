package com.garvilix.prism.monitor.core;

import android.view.View;
import android.view.Window;

import com.garvilix.prism.monitor.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The window manager's list of root views, observed: each added or removed root view is tagged
 * with its window and reported to the listeners.
 */
public class WindowObserver extends ArrayList<View> {

    public interface WindowObserverListener {
        void onWindowAdded(Window window);

        void onWindowRemoved(Window window);
    }

    private final List<WindowObserverListener> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(WindowObserverListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(WindowObserverListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean add(View view) {
        boolean added = super.add(view);
        Window window = attachWindowTag(view);
        if (window != null) {
            for (WindowObserverListener listener : mListeners) {
                listener.onWindowAdded(window);
            }
        }
        return added;
    }

    @Override
    public View remove(int index) {
        View view = super.remove(index);
        Window window = view == null ? null : (Window) view.getTag(R.id.prism_window);
        if (window != null) {
            for (WindowObserverListener listener : mListeners) {
                listener.onWindowRemoved(window);
            }
        }
        return view;
    }

    @Override
    public boolean remove(Object o) {
        int index = indexOf(o);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    /**
     * Finds the window a root view belongs to (the decor view's own window field) and keeps it in
     * the view's tag. Returns null for a root view that has no window, such as a toast's.
     */
    public Window attachWindowTag(View decorView) {
        Window window = (Window) decorView.getTag(R.id.prism_window);
        if (window != null) {
            return window;
        }
        for (Class<?> c = decorView.getClass(); c != null && c != View.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Window.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        window = (Window) field.get(decorView);
                    } catch (Exception e) {
                        window = null;
                    }
                    if (window != null) {
                        decorView.setTag(R.id.prism_window, window);
                        return window;
                    }
                }
            }
        }
        return null;
    }
}
