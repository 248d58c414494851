/*
 * Dialog-styled screen built on SingleFragmentActivity. It supplies its own layout and a clear
 * navigation icon, paints the toolbar white and, through a task posted on the custom_view
 * container, turns the title text black. Views found by id are kept in a lazily created map.
 * Callers build the launch intent with createIntent, which stores the Option as a serializable
 * extra under "extra".
 */
package com.garravio.base.ui.pub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garravio.base.R;

import java.io.Serializable;
import java.util.HashMap;

public class DialogActivity extends SingleFragmentActivity {

    private HashMap<Integer, View> viewCache;

    @Override
    public final View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null from findViewById is stored, but a null get still triggers a new lookup, so an id
        // with no view is searched again on each call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_dialog;
    }

    @Override
    public final void onInitData() {
        super.onInitData();

        getToolbar().setBackgroundColor(Color.WHITE);
        ((FrameLayout) findCachedView(R.id.custom_view)).post(new Runnable() {
            @Override
            public final void run() {
                TextView titleView = (TextView) findCachedView(R.id.tvTitle);

                titleView.setTextColor(Color.BLACK);
            }
        });
    }

    @Override
    public final int getNavigationIconRes() {
        return R.drawable.ic_clear;
    }

    public static final class Companion {

        public static Intent createIntent(Context ctx, Option option) {
            // The cast requires the Option to be Serializable; any other Option throws
            // ClassCastException here.
            Intent intent = new Intent(ctx, DialogActivity.class).putExtra("extra", (Serializable) option);
            return intent;
        }

        private Companion() {
        }
    }

    public static final DialogActivity.Companion Companion = new DialogActivity.Companion();

    /** Kotlin callers call Companion.createIntent through the class. */
    public static Intent createIntent(Context ctx, Option option) {
        return Companion.createIntent(ctx, option);
    }
}
