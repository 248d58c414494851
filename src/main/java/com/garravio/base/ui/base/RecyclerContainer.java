/*
 * Exposes a RecyclerView and the view returned by getEmptyView alongside it.
 */
package com.garravio.base.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface RecyclerContainer {
  public abstract RecyclerView getRecyclerView();

  public abstract View getEmptyView();
}
