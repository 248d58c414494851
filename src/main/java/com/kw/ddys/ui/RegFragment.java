package com.kw.ddys.ui;

import android.view.View;
import android.widget.Button;

import c.n;

import com.garravio.base.ui.base.BaseFragment;
import com.kw.ddys.AppResources;
import com.kw.ddys.ys.R;

import java.util.HashMap;

import org.a.a.j;

public final class RegFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_reg;
    }

    /**
     * The action button passes the customer service phone string, the same as in
     * CustomerServiceFragment.
     */
    @Override
    protected void onPostViewCreated() {
        j.a((Button) findCachedView(AppResources.Id.btnAction), new c.e.a.b_2(){

            @Override
            public Object a(Object it) {
                this.invoke(it);
                return n.a;
            }

            public final void invoke(Object it) {
                org.a.a.b.a.b_2.a(RegFragment.this, getString(R.string.customer_service_phone));
            }
        });
    }

    private HashMap viewCache19;

    /**
     * Returns null and caches nothing while the fragment has no view.
     */
    @Override
    public final View findCachedView(int id) {
        if (viewCache19 == null) viewCache19 = new HashMap();

        View result = (View) viewCache19.get(id);
        if (result == null) {
            View view = getView();
            if (view == null) { result = null; } else {
                result = view.findViewById(id);
                viewCache19.put(id, result);
            }
        }

        return result;
    }

    @Override
    public void clearViewCache() {
        if (viewCache19 != null) viewCache19.clear();
    }

    /**
     * Clearing after the view is gone keeps a new view from reusing old references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
