/*
 * Item decoration that sets each child's top offset to 0 and its bottom offset to a fixed value,
 * only under linear layout managers, grid ones included.
 */
package com.garravio.base.ui.base;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private final int topOffset;
  private final int bottomOffset;

  private SpacingItemDecoration(int bottomOffset) {
    this.topOffset = 0;
    this.bottomOffset = bottomOffset;
  }

  public SpacingItemDecoration() {
    // Mask 3 has its 2 bit set, so this no-argument form ends with a bottom offset of 0.
    this(0, 3);
  }

  // Bit 2 of defaultsMask replaces the bottom offset with its default of 0.
  public SpacingItemDecoration(int bottomOffset, int defaultsMask) {
    this((defaultsMask & 2) != 0 ? 0 : bottomOffset);
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(outRect, "outRect");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parent, "parent");
    RecyclerView.LayoutManager lm = parent.getLayoutManager();
    // Other layout managers leave outRect unchanged; left and right always keep their incoming
    // values.
    if(lm instanceof LinearLayoutManager) {
      outRect.set(outRect.left, this.topOffset, outRect.right, this.bottomOffset);
    }

  }
}
