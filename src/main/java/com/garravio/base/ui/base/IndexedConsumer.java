/*
 * Callback that receives each item together with its position.
 */
package com.garravio.base.ui.base;

public interface IndexedConsumer<T> {
  public abstract void onItemAt(int index, T item);
}
