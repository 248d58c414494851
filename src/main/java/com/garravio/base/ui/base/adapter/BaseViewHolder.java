/*
 * Layout-backed holder base that adds typed lookups over LayoutDelegate.findView. setTextById
 * looks a view up, casts it to TextView, sets its text and returns it for further changes.
 */
package com.garravio.base.ui.base.adapter;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

public abstract class BaseViewHolder<T> extends LayoutDelegate<T> {

    public BaseViewHolder(int layout) {
        super(layout);
    }

    public final View getRootView() {
        return findView(-1);
    }

    public final TextView findTextView(@IdRes int id) {
        // If the id belongs to a view that is not a TextView, this cast throws ClassCastException.
        return (TextView) findView(id);
    }

    public final TextView setTextById(@IdRes int id, CharSequence text) {
        TextView view = findTextView(id);
        view.setText(text);
        return view;
    }
}
