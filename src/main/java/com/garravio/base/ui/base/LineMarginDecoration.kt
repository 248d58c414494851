/*
 * Sets only the top and bottom offsets for a LinearLayoutManager and keeps the existing left and
 * right values. GridLayoutManager also passes the check because it extends LinearLayoutManager.
 */
package com.garravio.base.ui.base

import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class LineMarginDecoration(val topMargin: Int = 0, val bottomMargin: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        if (parent.layoutManager is LinearLayoutManager)
            outRect.set(outRect.left, topMargin, outRect.right, bottomMargin)
    }
}
