package com.garravio.base.ui.base;


import com.garravio.base.ui.base.adapter.DelegationAdapter;

import java.util.Collection;
import java.util.List;

public interface DataAdapter<T> {
  public abstract DataAdapter<T> setItems(List<? extends T> source);

  public abstract List<T> getItems();

  public abstract void notifyChanged();

  public abstract DelegationAdapter getAdapter();

  public final class DataAdapterDefaults {
    /**
     * The list from getItems is replaced in place, so it must be mutable. Passing that same list
     * as source leaves it empty.
     */
    public static <T> DataAdapter<T> setItems(DataAdapter<T> $receiver, List<? extends T> source) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(source, "source");
      $receiver.getItems().clear();
      $receiver.getItems().addAll((Collection) source);
      return $receiver;
    }

    public static <T> void notifyChanged(DataAdapter<T> $receiver) {
      $receiver.getAdapter().notifyDataSetChanged();
    }

    /**
     * This appends without notifying the adapter. Call notifyChanged afterwards.
     */
    public static <T> DataAdapter<T> addItems(DataAdapter<T> $receiver, List<? extends T> data) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");
      $receiver.getItems().addAll((Collection) data);
      return $receiver;
    }
  }
}
