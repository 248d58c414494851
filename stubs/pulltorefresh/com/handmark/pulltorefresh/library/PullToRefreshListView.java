package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/** Stand-in for Android-PullToRefresh's list: a ListView with a loading view as its header and footer. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private ProgressBar mHeaderLoading;
    private ProgressBar mFooterLoading;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // Bare spinners stand in for the library's loading layouts, which show an indicator with
        // pull, release and refreshing labels.
        mHeaderLoading = new ProgressBar(context);
        mFooterLoading = new ProgressBar(context);
        list.addHeaderView(mHeaderLoading, null, false);
        list.addFooterView(mFooterLoading, null, false);
        mHeaderLoading.setVisibility(View.GONE);
        mFooterLoading.setVisibility(View.GONE);
        return list;
    }

    @Override
    protected void showLoading(boolean start, boolean end) {
        mHeaderLoading.setVisibility(start ? View.VISIBLE : View.GONE);
        mFooterLoading.setVisibility(end ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        mRefreshableView.setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }
}
