package com.kw.ddys.ui.pub

import android.app.Activity
import android.content.Intent
import android.view.View
import com.garravio.base.R
import com.garravio.base.ui.base.SingleTypeListFragment
import com.garravio.base.ui.base.adapter.AdapterDelegate
import com.garravio.base.ui.base.adapter.BaseViewHolder
import com.kw.ddys.api.client.CityRepository
import com.kw.ddys.order.account.City

/**
 * Picks a province, then one of its cities, then one of its districts (location.db, provinces under
 * belong_code 0) and returns the three as "item" (ArrayList<City>).
 */
class SelectAreaFragment : SingleTypeListFragment<City>() {
    private val picked = ArrayList<City>()

    override fun initViews(view: View) {
        view.findViewById<View>(R.id.srl)?.isEnabled = false
        load(0)
    }

    private fun load(belongCode: Int) {
        // The first use installs the database in the background and answers later through the callback
        replaceItems(CityRepository.getCities(belongCode) { view?.post { load(belongCode) } })
    }

    override fun onItemClick(position: Int, item: City) {
        picked.add(item)
        if (picked.size < 3) {
            load(item.cityCode)
            return
        }
        activity!!.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("item", picked))
        activity!!.finish()
    }

    override fun createAdapter(): AdapterDelegate<*> = CityAdapter()

    class CityAdapter : BaseViewHolder<Any>(R.layout.select_item_layout) {
        override fun isForViewType(item: Any) = item is City
        override fun onBindItem(item: Any) {
            setTextById(R.id.tvName, (item as City).cityName)
        }
    }
}
