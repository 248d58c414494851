/*
 * CoordinatorLayout behavior that shifts a NestedScrollView child and a header view together in
 * response to vertical nested scrolls. onStartNestedScroll accepts a scroll only when the direct
 * target child uses RecyclerViewBehavior, stores both views and watches touches on the target.
 * onNestedPreScroll consumes scroll deltas to translate both views. onTouch snaps them fully up or
 * back to zero when the finger lifts. onStopNestedScroll clears the stored views, which the other
 * handlers depend on.
 */
package com.garravio.ui.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garravio.util.AppResources;

public class TopBehavior extends CoordinatorLayout.Behavior implements
        View.OnTouchListener {

    private NestedScrollView scrollView;
    private View headerView;

    public TopBehavior() {
    }

    public TopBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds the RecyclerView inside the header by its tag string and reports the top of its first
     * adapter item. It returns 0 when the list has no children, the item's top when position 0 is
     * laid out, and 1 when position 0 is not laid out or any step throws, for example when no view
     * has the tag.
     */
    private int getFirstChildTop() {
        try {
            RecyclerView recyclerView = (RecyclerView) headerView.findViewWithTag(headerView.getContext()
                    .getString(AppResources.StringIds.recycler_view_tag));
            RecyclerView.LayoutManager llm = recyclerView.getLayoutManager();
            if (llm.getChildCount() == 0) return 0;
            View child = llm.findViewByPosition(0);
            return (child != null) ? child.getTop() : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    private void translateViews(float newTranslationY) {
        // Both views always get the same offset, so they stay aligned.
        ViewCompat.setTranslationY(scrollView, newTranslationY);
        ViewCompat.setTranslationY(headerView, newTranslationY);
    }

    private void animateViews(float value) {
        scrollView.animate().translationY(value).setInterpolator(new FastOutSlowInInterpolator()).setDuration(200).start();
        headerView.animate().translationY(value).setInterpolator(new FastOutSlowInInterpolator()).setDuration(200).start();
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  View child, View target, int dx, int dy, int[] consumed) {

        NestedScrollView nestedScrollView = (NestedScrollView) child;
        // When dy is negative, the views move down only while the list is at or near its top.
        if (dy < 0) {
            int firstChildTop = getFirstChildTop();
            // With the first item flush at the top, or with an empty list, all of dy is consumed.
            // For example, dy = -20 raises translationY by 20.
            if (firstChildTop == 0) {
                consumed[1] = dy;
                float translationY = ViewCompat.getTranslationY(nestedScrollView) - dy;
                translateViews(translationY);
            } else if (firstChildTop < 0 && firstChildTop > dy) {
                consumed[1] = firstChildTop;
                float translationY =
                        ViewCompat.getTranslationY(nestedScrollView) - firstChildTop;
                translateViews(translationY);
            }
        }
        if (dy > 0) {
            int height = scrollView.getHeight();
            int currTranslationY = (int) ViewCompat.getTranslationY(scrollView);
            // i is the room left after this step: height minus current offset minus dy. For
            // example, height 500, translation -300 and dy 50 give i = 150.
            int i = Math.abs(height) - Math.abs(currTranslationY) - Math.abs(dy);
            // When the remaining room exceeds dy (150 > 50 in the example), all of dy is consumed
            // and both views move up by dy.
            if (i > Math.abs(dy)) {
                consumed[1] = dy;
                float translationY = ViewCompat.getTranslationY(nestedScrollView) - dy;
                translateViews(translationY);
            } else {
                consumed[1] = dy - -i;
                float translationY = ViewCompat.getTranslationY(nestedScrollView) - dy - i;
                translateViews(translationY);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child,
                                       View directTargetChild,
                                       View target, int nestedScrollAxes) {
        NestedScrollView nestedScrollView = (NestedScrollView) child;
        // Only vertical nested scrolls are candidates.
        boolean canProcess = (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        if (canProcess) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) directTargetChild.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            // The direct target child must carry RecyclerViewBehavior. The layout params cast
            // holds for direct children of a CoordinatorLayout.
            canProcess = (behavior instanceof RecyclerViewBehavior);
        }
        if (canProcess) {
            this.scrollView = nestedScrollView;
            this.headerView = directTargetChild;
            // Watching the target's touches lets this behavior see the finger lift and snap the
            // views.
            target.setOnTouchListener(this);
        }
        return canProcess;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                   View target) {
        // Clearing the listener and views means a later scroll must pass onStartNestedScroll again
        // before the views move.
        target.setOnTouchListener(null);
        scrollView = null;
        headerView = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            int parentHeight = scrollView.getHeight();
            // Past three quarters of the scroll view's height, the views slide fully up by that
            // height; otherwise they slide back to 0. For example, with height 400, a translation
            // of -310 exceeds 300, so they animate to -400.
            if (Math.abs(scrollView.getTranslationY()) > parentHeight * 0.75) {
                animateViews(-parentHeight);
            } else {
                animateViews(0);
            }
        }
        // Returning false lets the target go on handling the touch itself.
        return false;
    }
}
