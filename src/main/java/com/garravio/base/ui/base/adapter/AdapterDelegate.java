/*
 * Abstract handler for one kind of list item: isForViewType picks the items it renders, the other
 * two methods build and fill its holder, and the public listener fields are read after a bound row
 * is clicked.
 */
package com.garravio.base.ui.base.adapter;

import android.view.ViewGroup;

import com.garravio.base.ui.base.IndexedConsumer;
import com.garravio.base.ui.base.TypeMarker;

public abstract class AdapterDelegate<T> {
    public abstract boolean isForViewType(Object item);
    public abstract DelegationAdapter.ViewHolder createViewHolder(ViewGroup parent);
    public abstract void bindViewHolder(DelegationAdapter.ViewHolder viewHolder, T item);

    public IndexedConsumer<T> clickListener;
    public TypeMarker<T> longClickListener;
}
