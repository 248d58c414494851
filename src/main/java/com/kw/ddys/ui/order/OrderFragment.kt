/*
 * Hosts two tabbed pages of orders. A ViewPager's adapter creates the current orders' fragment at
 * position 0 and the history fragment at position 1, with matching titles, and a TabLayout is
 * wired to that pager.
 */
package com.kw.ddys.ui.order

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.garravio.base.ui.base.BaseFragment
import com.kw.ddys.AppResources
import com.kw.ddys.ys.R

/**
 * 我的订单: the current and the history orders, one tab each.
 */
class OrderFragment : BaseFragment() {

    override fun getLayoutRes() = R.layout.fragment_order

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        val pager = view.findViewById<ViewPager>(AppResources.Id.orderViewPager)
        // childFragmentManager makes this fragment the owner of the page fragments, so they go
        // away with it rather than with the activity.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount() = 2

            override fun getItem(position: Int): Fragment =
                    if (position == 0) CurrentOrderFragment() else HistoryOrderFragment()

            override fun getPageTitle(position: Int): CharSequence =
                    if (position == 0) "当前订单" else "历史订单"
        }
        view.findViewById<TabLayout>(AppResources.Id.orderTabLayout).setupWithViewPager(pager)
    }
}
