/*
 * A ViewPager that ignores touch input, so pages change only when code selects them, plus an
 * adapter that shows a caller-supplied list of views as its pages. The adapter adds and removes
 * those view objects directly. setData swaps the list and asks the pager to refresh, and a view
 * missing from the new list reports POSITION_NONE so it is dropped.
 */
package com.didi.nav.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavWithAMapViewPager extends ViewPager {

    public NavWithAMapViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch, swipes included, to child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Declining all events means dragging never scrolls the pager.
        return false;
    }

    public static class NavPagerAdapter extends PagerAdapter {
        public List<View> views;

        public NavPagerAdapter(List<View> views) {
            // A null list becomes empty, so getCount returns zero instead of throwing.
            this.views = views == null ? new ArrayList<>() : views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is the view itself, so identity comparison suffices.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = views.indexOf(object);
            // A view dropped from the list by setData gives -1, mapped to POSITION_NONE so the
            // pager removes it.
            return index >= 0 ? index : POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view must have no parent yet, since Android's addView rejects a child that is
            // already attached.
            container.addView(views.get(position));
            return views.get(position);
        }

        public void setData(List<View> views) {
            this.views = views == null ? new ArrayList<>() : views;
            notifyDataSetChanged();
        }
    }
}
