/*
 * Routes RecyclerView adapter calls to registered AdapterDelegate instances, using each delegate's
 * hashCode as its view type. getItemViewType finds a delegate that accepts the item.
 * onCreateViewHolder looks that type up again to build a holder. onBindViewHolder finds the
 * delegate through the holder's view type, binds the item and attaches click handlers. Delegates
 * must be added before any of these calls.
 */
package com.garravio.base.ui.base.adapter;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garravio.base.ui.base.IndexedConsumer;

public final class AdapterDelegatesManager {

    // Delegates are keyed by their hash code, which also serves as the view type.
    private SparseArrayCompat<AdapterDelegate> delegates = new SparseArrayCompat<>();

    /**
     * Scans in ascending key order, so if two delegates accept the same item, the one with the
     * smaller hash code wins.
     */
    public final int getItemViewType(@NonNull Object item) {
        for (int i = 0, size = delegates.size(); i < size; i++) {
            AdapterDelegate delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item)) {
                return delegate.hashCode();
            }
        }
        // An item that no delegate accepts fails here instead of getting an unknown type, and so
        // does every item when no delegates were added.
        throw new IllegalArgumentException("No AdapterDelegate added that matches");
    }

    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType came from getItemViewType, so it is a key already present in delegates.
        AdapterDelegate delegate = delegates.get(viewType);
        return delegate.createViewHolder(parent);
    }

    public final AdapterDelegatesManager addDelegate(@NonNull AdapterDelegate delegate) {
        // Adding the same delegate again only replaces its entry, but two different delegates
        // whose hash codes collide overwrite each other.
        delegates.put(delegate.hashCode(), delegate);
        return this;
    }

    public final void onBindViewHolder(@NonNull DelegationAdapter.ViewHolder holder, Object item, int position) {
        AdapterDelegate delegate = delegates.get(holder.getItemViewType());
        delegate.bindViewHolder(holder, item);

        View view = holder.itemView;

        // Each bind makes a new listener that captures this position and item, so a recycled view
        // reports the row it was last bound to. clickListener is read at click time, so a listener
        // set after binding still fires.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate.clickListener != null) {
                    IndexedConsumer consumer = delegate.clickListener;
                    consumer.onItemAt(position, item);
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (delegate.longClickListener != null) {
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
}
