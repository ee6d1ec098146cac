/*
 * A ScrollView that ignores touch input until scrolling is switched on. While the flag is off,
 * both touch entry points return false, so drags neither scroll the content nor get taken from
 * child views. The flag starts off and is changed at runtime through setScrollingEnabled.
 * resetScrolling jumps back to the top whatever the flag is.
 */
package com.elvinex.carrier.ui.component.scroll_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SlidingUpScrollView extends ScrollView {

    // true if we can scroll
    private boolean isScrollingEnabled = false;


    public SlidingUpScrollView(Context context) {
        super(context);
    }

    public SlidingUpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlidingUpScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleValue) {
        super(context, attrs, defStyle, defStyleValue);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while scrolling is disabled the parent never sees the event
        // and cannot start tracking a drag.
        return this.isScrollingEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.isScrollingEnabled() && super.onTouchEvent(event);
    }

    private boolean isScrollingEnabled() {
        return this.isScrollingEnabled;
    }

    // Enables or disables scrolling
    public void setScrollingEnabled(boolean enabled) {
        this.isScrollingEnabled = enabled;
    }

    // Resets the scrollview to top
    public void resetScrolling() {
        this.scrollTo(0, 0);
    }

}
