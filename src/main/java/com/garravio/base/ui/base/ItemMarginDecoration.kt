/*
 * Spaces RecyclerView items in grids so that edge columns and rows get the full padding, while
 * each inner column gap is built from two halves that add up to the padding. Layout managers
 * without spans get padding on all four sides.
 */
package com.garravio.base.ui.base

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

class ItemMarginDecoration(val padding: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        val layoutManager = parent.layoutManager
        val spanCount = viewSpanCount(layoutManager)

        if (spanCount > 1) {
            // Integer division: with padding 10 each side of an inner gap gets 5, but with padding
            // 9 each side gets 4, so inner gaps total 8.
            val halfSpacing: Int = this.padding / 2
            // Uses the adapter's items, not the attached child views, for the bottom-row test.
            val itemCount = parent.adapter?.itemCount ?: 0

            val itemPosition = parent.getChildLayoutPosition(view)
            // Vertical offsets start at zero, so only the top and bottom rows get vertical space
            // and inner rows sit flush.
            outRect.set(halfSpacing, 0, halfSpacing, 0)
            if (isLeftLine(itemPosition, spanCount)) outRect.left = padding
            if (isRightLine(itemPosition, spanCount)) outRect.right = padding
            if (isTopLine(itemPosition, spanCount)) outRect.top = padding
            // Example: with 6 items and 3 spans, positions 3, 4 and 5 satisfy 6 - position <= 3.
            if (isBottomLine(itemPosition, itemCount, spanCount)) outRect.bottom = padding
        } else {
            outRect.set(padding, padding, padding, padding)
        }
    }


    /**
     * These tests assume each item fills one span in index order; with 3 spans, position 4 gives 4
     * % 3 = 1, which is neither edge.
     */
    private fun isLeftLine(itemPosition: Int, spanCount: Int): Boolean = itemPosition % spanCount == 0

    private fun isRightLine(itemPosition: Int, spanCount: Int): Boolean = itemPosition % spanCount == spanCount - 1

    private fun isTopLine(itemPosition: Int, spanCount: Int): Boolean = (itemPosition < spanCount)

    private fun isBottomLine(itemPosition: Int, itemCount: Int, spanCount: Int): Boolean = ((itemCount - itemPosition) <= spanCount)

    private fun viewSpanCount(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> 1
        }
    }
}
