package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for Android-PullToRefresh's base (only the members the app calls): wraps a scrollable view;
 * a pull down at its top or up at its bottom, as far as the mode permits, starts a refresh and calls
 * the listener; onRefreshComplete ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeaderLoadingLayout() { return this == PULL_FROM_START || this == BOTH; }

        boolean showFooterLoadingLayout() { return this == PULL_FROM_END || this == BOTH; }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mTracking;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Shows or hides the header (start) and footer (end) loading views. */
    protected abstract void showLoading(boolean start, boolean end);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() { return mRefreshableView; }

    public final Mode getMode() { return mMode; }

    public final void setMode(Mode mode) { mMode = mode; }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) { mOnRefreshListener2 = listener; }

    public final boolean isRefreshing() { return mRefreshing; }

    public final void onRefreshComplete() {
        mRefreshing = false;
        showLoading(false, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mTracking = !mRefreshing && mMode != Mode.DISABLED;
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking) pulled(ev.getY() - mDownY);
                mTracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A pull counts only when the finger lifts, and only if it moved further than the touch slop;
     * nothing follows the finger while it moves. The library instead drags its loading layout
     * along with the finger and refreshes only once that layout is pulled past its full height.
     */
    private void pulled(float dy) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            refreshing(true);
            if (mOnRefreshListener2 != null) mOnRefreshListener2.onPullDownToRefresh(this);
        } else if (-dy > slop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            refreshing(false);
            if (mOnRefreshListener2 != null) mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    private void refreshing(boolean start) {
        mRefreshing = true;
        showLoading(start, !start);
    }
}
