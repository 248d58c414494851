/*
 * Shows an announcement's HTML, read from the fragment arguments, in the inherited web view with a
 * default font size of 40. findCachedView memoises child views by id under the root view, and the
 * cache is emptied when the view is destroyed.
 */
package com.kw.ddys.ui.announce;

import android.view.View;

import com.garravio.base.ui.pub.WebFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AnnounceDetailFragment extends WebFragment {
    private HashMap viewCache;

    @Override
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        // Before the view exists or after it is gone there is no root, so null is returned and
        // nothing is cached.
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View result = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), result);
        return result;
    }

    @Override
    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    protected final void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.initView(view);
        getWebView().getSettings().setDefaultFontSize(40);
        // With a null base URL the page loads as about:blank. getArguments must be non-null here
        // or this throws.
        getWebView().loadDataWithBaseURL(null, getArguments().getString("htm1_content"), "text/html", "UTF-8", null);
    }
}
