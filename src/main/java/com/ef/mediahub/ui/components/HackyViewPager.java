package com.ef.mediahub.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.ef.mediahub.Log;

/**
 * A ViewPager for zoomable PhotoView pages. A pinch zoom can hand the pager a pointer index it no
 * longer tracks, and ViewPager then throws IllegalArgumentException ("pointerIndex out of
 * range"); the event is dropped instead of crashing the screen.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("Mediahub", "Pager touch dropped", e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("Mediahub", "Pager touch dropped", e);
            return false;
        }
    }
}
