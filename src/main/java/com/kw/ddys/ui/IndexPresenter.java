package com.kw.ddys.ui;

import com.garravio.base.ui.base.BasePresenter;

import java.util.HashMap;

/**
 * Binding does no work. The cache is cleared only when the view is destroyed.
 */
public final class IndexPresenter extends BasePresenter<RefreshView> {

    @Override
    public void onBind() {
    }

    private HashMap viewCache15;

    @Override
    public final void clearCache() {
        if (viewCache15 != null) viewCache15.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
