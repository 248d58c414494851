/*
 * Hosts RegFragment in the shared single-fragment layout with no extra arguments, and keeps a
 * lazily built id-to-view cache for lookups on the activity's own hierarchy.
 */
package com.kw.ddys.ui;

import android.view.View;

import kotlin.Pair;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.kw.ddys.ys.R;

import java.util.HashMap;

public final class RegActivity extends SingleFragmentActivity {
    @Override
    public Option getOptions() {
        return new Option(RegFragment.class, new Pair[0]);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_single_fragment;
    }

    private HashMap viewCache;

    /**
     * Each view is looked up once and then reused. A missing id stores null, and a null hit reads
     * as a miss, so findViewById is repeated for it on each call.
     */
    @Override
    public final View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();

        View result = (View) viewCache.get(id);
        if (result == null) {
            result = this.findViewById(id);
            viewCache.put(id, result);
        }

        return result;
    }
}
