/*
 * Finds a child view by id once and caches it in a SparseArray kept as the row's tag, so later
 * lookups on a reused row skip findViewById.
 */
package com.kw.ddys.ys.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Row view lookup cached in the row's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The cast expects the tag to be unset or this same SparseArray, so a row whose tag
        // already holds another object cannot use this lookup.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
