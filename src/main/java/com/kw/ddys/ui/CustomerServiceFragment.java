/*
 * Shows the customer-service screen and, once its view exists, wires the action button to place a
 * phone call to the customer_service_phone number. Button lookups go through a view cache that
 * lives only as long as the fragment's view and is emptied in onDestroyView.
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

public final class CustomerServiceFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_customer_service;
    }

    @Override
    public void onPostViewCreated() {
        // This runs after the view is created, so findCachedView can reach the button; each click
        // dials through Anko's makeCall with this fragment as the caller.
        Sdk15ListenersKt.onClick((Button) findCachedView(AppResources.Id.btnAction), new Function1(){
            @Override
            public Object invoke(Object it) {
                SupportIntentsKt.makeCall(CustomerServiceFragment.this, getString(R.string.customer_service_phone));
                return Unit.INSTANCE;
            }
        });
    }

    private HashMap viewCache;

    /**
     * While getView() is null this returns null without caching, so a lookup made before the view
     * exists is retried later instead of staying null.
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
        // Emptying the cache here stops a recreated view from being handed views kept from the
        // destroyed hierarchy.
        clearViewCache();
    }
}
