package com.kw.ddys.ui.pub

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garravio.base.ui.base.BaseFragment
import com.kw.ddys.ys.R

/**
 * The empty state of a list: the image of argument "image" (0 for none) above the text of "info".
 */
class EmptyListFragment : BaseFragment() {

    override fun getLayoutRes() = R.layout.fragment_empty_list

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        val image = arguments?.getInt("image") ?: 0
        val imageView = view.findViewById<ImageView>(R.id.ivEmpty)
        if (image == 0) imageView.visibility = View.GONE else imageView.setImageResource(image)
        view.findViewById<TextView>(R.id.tvEmpty).text = arguments?.getString("info")
    }
}
