/*
 * Lets callers turn pull-to-refresh off. While canRefresh is false, touch events are never
 * intercepted, so the pull gesture cannot start and touches go on to the children.
 */
package com.kw.ddys.ys.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SwipeRefreshLayout whose pull can be switched off (setCanRefresh(false)).
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private boolean canRefresh = true;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canRefresh && super.onInterceptTouchEvent(ev);
    }
}
