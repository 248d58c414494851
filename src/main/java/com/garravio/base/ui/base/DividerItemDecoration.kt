/*
 * Item decoration that reserves space after each RecyclerView child and paints the theme's
 * android.R.attr.listDivider drawable in it. getItemOffsets adds the drawable's intrinsic height
 * below each item when vertical, or its intrinsic width to the item's right when horizontal.
 * onDraw then fills that same gap across the list's padded span.
 */
package com.garravio.base.ui.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView

/**
 * orientation must be 0 or 1, matching LinearLayoutManager.HORIZONTAL and VERTICAL; any other
 * value throws IllegalArgumentException.
 */
class DividerItemDecoration(context: Context, orientation: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable
    private var orientation: Int = 0

    init {
        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        a.recycle()
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw IllegalArgumentException("invalid orientation")
        }
        this.orientation = orientation
    }


    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView?) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }


    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        if (orientation == VERTICAL) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            var i = 0
            val l = parent.childCount - 1
            while (i <= l) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Translation is added so the divider follows an animating item; e.g. bottom 100,
                // bottomMargin 4 and translationY 3.4 give top 107 and, for a 2 px drawable,
                // bottom 109.
                val top = child.bottom + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child))
                val bottom = divider.intrinsicHeight + top
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
                i++
            }
        } else {
            val top = parent.paddingTop
            val bottom = parent.height - parent.paddingBottom
            var i = 0
            val l = parent.childCount - 1
            while (i <= l) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Same computation on the x axis, with the divider spanning the padded height
                // between top and bottom.
                val left = child.right + params.rightMargin + Math.round(ViewCompat.getTranslationX(child))
                val right = left + divider.intrinsicWidth
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
                i++
            }
        }

    }

    companion object {

        private val ATTRS = intArrayOf(android.R.attr.listDivider)

        private val HORIZONTAL = 0
        private val VERTICAL = 1
    }
}
