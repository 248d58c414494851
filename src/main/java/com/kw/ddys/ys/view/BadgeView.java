/*
 * Shows a TextView badge on top of another view by wrapping that view in a new FrameLayout. The
 * badge gets wrap-content FrameLayout params in its constructor, so setBadgeGravity can cast them
 * and set their gravity. setTargetView moves the target into the box, which takes over the
 * target's old index and layout params. The badge is added after the target, so it draws above it.
 */
package com.kw.ddys.ys.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge (a dot or a count) laid over a target view.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setBackground(int dipRadius, int badgeColor) {
        GradientDrawable bg = new GradientDrawable();
        // The radius is given in dp and scaled by screen density: 5 dp at density 2 gives a 10 px
        // corner.
        bg.setCornerRadius(dipRadius * getResources().getDisplayMetrics().density);
        bg.setColor(badgeColor);
        setBackgroundDrawable(bg);
    }

    public void setBadgeGravity(int gravity) {
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
    }

    /** Puts the target and this badge into one FrameLayout at the target's place. */
    public void setTargetView(View target) {
        // A null target, or one without a ViewGroup parent, is left as it is, and the badge is not
        // attached anywhere.
        if (target == null || !(target.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        FrameLayout box = new FrameLayout(getContext());
        box.setLayoutParams(target.getLayoutParams());
        target.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        box.addView(target);
        box.addView(this);
        parent.addView(box, index);
    }
}
