/*
 * Binds order-step rows. Each tache_list_item row shows one Tache's name, date and comment. When
 * the screen gives a click listener, every row shares that one listener.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.Tache;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.List;

/**
 * 订单环节: one row per step of an order (name, date, comment); rows take clicks when a listener is given.
 */
public class TacheListAdapter extends RowAdapter<Tache> {
    private final View.OnClickListener onClickListener;

    public TacheListAdapter(Context context, List<Tache> dataList, View.OnClickListener onClickListener) {
        super(context, R.layout.tache_list_item, dataList);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void bind(View convertView, Tache tache) {
        ((TextView) ViewHolder.get(convertView, R.id.tvTacheName)).setText(tache.getTacheName());
        ((TextView) ViewHolder.get(convertView, R.id.tvTacheDate)).setText(tache.getTacheDate());
        ((TextView) ViewHolder.get(convertView, R.id.tvTacheComment)).setText(tache.getTacheComment());
        // The listener is fixed per adapter, so rows of an adapter built with null never get a
        // click listener from it.
        if (onClickListener != null) {
            convertView.setOnClickListener(onClickListener);
        }
    }
}
