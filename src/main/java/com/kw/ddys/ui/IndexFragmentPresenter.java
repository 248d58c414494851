/*
 * On bind, fetches announcements and hands the list to the fragment's AnnounceTicker, which cycles
 * them through the tsInfo TextSwitcher. The ticker is stored on the fragment, so each new result
 * stops the current one before a fresh one is installed and started. Fetch errors go to
 * EmptyCallback and are dropped.
 */
package com.kw.ddys.ui;

import android.widget.TextSwitcher;

import com.garravio.base.ui.base.BasePresenter;
import com.kw.ddys.AppResources;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.model.AnnounceListResponse;
import com.kw.ddys.api.model.PageInfo;

import java.util.HashMap;
import java.util.List;

public final class IndexFragmentPresenter extends BasePresenter<IndexFragment> {

    @Override
    public void onBind() {
        PageInfo pageInfo = new PageInfo(5);

        ApiService.fetchAnnounces(pageInfo).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                AnnounceListResponse response = (AnnounceListResponse) o;
                IndexFragment fragment = getFragment();
                List<AnnounceListResponse.AnnounceItem> data = response.data;

                // Stop the previous switcher before showing the new list
                IndexFragment.AnnounceTicker oldSwitcher = fragment.getAnnounceTicker();
                // There is no ticker on the first result, so stop is called only when one already
                // exists.
                if (oldSwitcher != null) {
                    oldSwitcher.stop();
                }
                TextSwitcher switcher = (TextSwitcher) fragment.findCachedView(AppResources.Id.tsInfo);
                fragment.setAnnounceTicker(new IndexFragment.AnnounceTicker(switcher, data));
                // It is started only after being stored, so a later result can find it and stop
                // it.
                fragment.getAnnounceTicker().start();
            }
        }, EmptyCallback.INSTANCE);
    }

    private IndexFragment getFragment() {
        return (IndexFragment) this.getMvpView();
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
