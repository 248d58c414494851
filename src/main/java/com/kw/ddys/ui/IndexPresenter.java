/*
 * Presenter for a RefreshView whose bind step does nothing; it only empties its view cache when
 * the view is destroyed.
 */
package com.kw.ddys.ui;

import com.garravio.base.ui.base.BasePresenter;

import java.util.HashMap;

public final class IndexPresenter extends BasePresenter<RefreshView> {

    @Override
    public void onBind() {
    }

    private HashMap viewCache;

    @Override
    public final void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
