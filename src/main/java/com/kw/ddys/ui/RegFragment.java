/*
 * Shows the registration screen and, once its view exists, wires the action button to call the
 * customer_service_phone number. Button lookups go through a view cache that is tied to the
 * fragment's view and emptied in onDestroyView.
 */
package com.kw.ddys.ui;

import android.view.View;
import android.widget.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.garravio.base.ui.base.BaseFragment;
import com.kw.ddys.AppResources;
import com.kw.ddys.ys.R;

import java.util.HashMap;

import org.jetbrains.anko.Sdk15ListenersKt;
import org.jetbrains.anko.support.v4.SupportIntentsKt;

public final class RegFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_reg;
    }

    @Override
    public void onPostViewCreated() {
        // This runs once the view exists, so the button can be found; each click places the call
        // through Anko's makeCall.
        Sdk15ListenersKt.onClick((Button) findCachedView(AppResources.Id.btnAction), new Function1(){
            @Override
            public Object invoke(Object it) {
                SupportIntentsKt.makeCall(RegFragment.this, getString(R.string.customer_service_phone));
                return Unit.INSTANCE;
            }
        });
    }

    private HashMap viewCache;

    /**
     * While getView() is null this returns null and caches nothing, so an early lookup is tried
     * again later.
     */
    @Override
    public final View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();

        View result = (View) viewCache.get(id);
        if (result == null) {
            View view = getView();
            if (view == null) { result = null; } else {
                result = view.findViewById(id);
                viewCache.put(id, result);
            }
        }

        return result;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps a rebuilt view from receiving views kept from the
        // destroyed hierarchy.
        clearViewCache();
    }
}
