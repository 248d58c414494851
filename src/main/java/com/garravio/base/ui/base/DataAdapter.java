/*
 * Contract for an adapter backed by a mutable item list. DataAdapterDefaults holds shared bodies
 * that implementers can delegate to.
 */
package com.garravio.base.ui.base;


import com.garravio.base.ui.base.adapter.DelegationAdapter;

import java.util.List;

public interface DataAdapter<T> {
  public abstract DataAdapter<T> setItems(List<? extends T> source);

  public abstract List<T> getItems();

  public abstract void notifyChanged();

  public abstract DelegationAdapter getAdapter();

  public final class DataAdapterDefaults {
    /**
     * Replaces the contents in place, so getItems must return the same mutable list each time.
     * Passing that list as source empties it, since it is cleared before the copy.
     */
    public static <T> DataAdapter<T> setItems(DataAdapter<T> adapter, List<? extends T> source) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(source, "source");
      adapter.getItems().clear();
      adapter.getItems().addAll(source);
      return adapter;
    }

    public static <T> void notifyChanged(DataAdapter<T> adapter) {
      adapter.getAdapter().notifyDataSetChanged();
    }

    public static <T> DataAdapter<T> addItems(DataAdapter<T> adapter, List<? extends T> data) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");
      adapter.getItems().addAll(data);
      return adapter;
    }
  }
}
