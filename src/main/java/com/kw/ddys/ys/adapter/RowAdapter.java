/*
 * Base adapter for simple lists. getView inflates rowLayout only when no recycled row is offered,
 * then passes the row and the item at that position to the subclass's bind. update swaps in a
 * whole new list and append adds to the current one, and both notify the list view so it redraws.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' lists: one row of rowLayout per item (no list: an empty one); subclasses fill a row.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int rowLayout;
    private List<T> dataList;

    protected RowAdapter(Context context, int rowLayout, List<T> dataList) {
        this.context = context;
        this.rowLayout = rowLayout;
        // Null becomes an empty ArrayList, here and in update, so getCount and append never see a
        // null list.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public void update(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    public void append(List<T> result) {
        // Adds to the held list in place. When that list is the one the caller passed in, the
        // caller's list grows too.
        dataList.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        }
        bind(convertView, getItem(position));
        return convertView;
    }

    /** Fills row with item. */
    protected abstract void bind(View row, T item);
}
