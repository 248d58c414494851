/*
 * Shows up to nine image URLs inside a ViewGroup by inflating one of nine layouts picked by how
 * many images there are. settingAvatarView compares the count with the group's tag to choose among
 * three paths: reuse the current first child, detach it into the cache, or add a fresh one.
 * Detached views are kept per count in viewCache, and obtainView hands them out again before
 * inflating anything new. load then fills the tagged image slots and wires their clicks.
 */
package com.garravio.base.ui.pub

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.garravio.base.R
import com.garravio.base.ui.base.OnItemClickListener
import com.garravio.base.utils.setImage
import com.garravio.util.isNullOrEmpty
import org.jetbrains.anko.onClick

class AvatarManager(val inflater: LayoutInflater) {

    /**
     * Receives the tapped position and the whole URL list, including entries beyond the ninth.
     */
    var onItemClickListener: OnItemClickListener<List<String>>? = null

    /**
     * Detached layouts keyed by image count, so a later group needing the same count reuses one
     * instead of inflating.
     */
    private val viewCache = SparseArray<MutableList<View>>()

    companion object {
        private val layouts = arrayOf(
                R.layout.image_1_layout,
                R.layout.image_2_layout,
                R.layout.image_3_layout,
                R.layout.image_4_layout,
                R.layout.image_5_layout,
                R.layout.image_6_layout,
                R.layout.image_7_layout,
                R.layout.image_8_layout,
                R.layout.image_9_layout
        )
    }

    fun settingAvatarView(viewGroup: ViewGroup, list: List<String>) {
        val oldView = viewGroup.getChildAt(0)

        // Capped at nine, the number of layouts; for example, 12 URLs give a count of 9, and only
        // the first nine are shown.
        val count = Math.min(list.size, 9)
        //没有图片或图片数量与现有布局不符时，移除旧view并缓存
        if (oldView != null && (count < 1 || count != viewGroup.tag)) {
            // cacheView reads the old child's tag as an Int count to decide where to file it.
            cacheView(oldView, viewGroup)
        }

        if (count > 0) {
            //如果viewgroup中已经包含一个图片view且图片数量相同
            if (oldView != null && count == viewGroup.tag) {
                load(oldView, count, list)
            } else {
                loadByNew(viewGroup, count, list)
            }
        }
    }

    private fun loadByNew(viewGroup: ViewGroup, count: Int, list: List<String>) {
        val newView = obtainView(count)
        viewGroup.addView(newView)
        load(newView, count, list)
    }

    private fun load(v: View, count: Int, list: List<String>) {

        for (i in 0 until count) {
            val url = list[i]
            // The layout must hold SimpleDraweeViews tagged "0" up to count-1; if a tag is
            // missing, the cast fails.
            val sdv = v.findViewWithTag(i.toString()) as SimpleDraweeView
            sdv.setImage(url)
            // This replaces any earlier listener, so a reused view reports the current list.
            sdv.onClick {
                onItemClickListener?.onItemClick(i, list)
            }
        }
    }

    private fun obtainView(count: Int): View {

        val list = viewCache[count]
        return if (list.isNullOrEmpty()) {
            // The layout index is count minus one, so count must be 1 to 9; the tag lets cacheView
            // file this view under its count later.
            val view = inflater.inflate(layouts[count - 1], null, false)
            view.tag = count
            view
        } else {
            // Removing the view from the cache means it is never handed to two groups.
            list.removeAt(0)
        }
    }

    private fun cacheView(v: View, vg: ViewGroup) {
        vg.removeView(v)
        val count = v.tag as Int
        val list = viewCache.get(count)
        if (list == null) {
            viewCache.put(count, mutableListOf(v))
        } else {
            list.add(v)
        }
    }
}
