package com.garravio.base.ui.base

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.garravio.base.R
import com.garravio.base.ui.base.adapter.AdapterDelegate
import com.garravio.base.ui.base.adapter.AdapterDelegatesManager
import com.garravio.base.ui.base.adapter.DelegationAdapter

/**
 * A list of items of one type in a RecyclerView (android.R.id.list) inside the SwipeRefreshLayout
 * R.id.srl, with the slot android.R.id.empty shown while the list is empty. A subclass gives the
 * delegate that binds an item and may give its own layout holding the same ids.
 */
abstract class SingleTypeListFragment<T> : BaseFragment(), RecyclerContainer {
    private val items = mutableListOf<T>()
    private var adapter: DelegationAdapter? = null

    override fun getLayoutRes(): Int = getLayoutId()

    open fun getLayoutId(): Int = layoutResID()

    open fun layoutResID(): Int = R.layout.fragment_list

    /**
     * Binds each item; subclasses override this or createAdapter.
     */
    open fun createAdapterDelegate(): AdapterDelegate<*>? = createAdapter()

    open fun createAdapter(): AdapterDelegate<*>? = null

    /**
     * null adds no decoration.
     */
    open fun createItemDecoration(): RecyclerView.ItemDecoration? = defaultItemDecoration()

    open fun defaultItemDecoration(): RecyclerView.ItemDecoration? =
            DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)

    open fun onItemClick(position: Int, item: T) {}

    /**
     * Runs once the list is set up, before onViewReady.
     */
    open fun initView(view: View) = initViews(view)

    open fun initViews(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = getRecyclerView()
        recyclerView.layoutManager = LinearLayoutManager(context)
        createItemDecoration()?.let { recyclerView.addItemDecoration(it) }
        @Suppress("UNCHECKED_CAST")
        val delegate = createAdapterDelegate() as AdapterDelegate<T>
        delegate.clickListener = IndexedConsumer { position, item -> onItemClick(position, item) }
        adapter = DelegationAdapter(items, AdapterDelegatesManager().addDelegate(delegate))
        recyclerView.adapter = adapter
        initView(view)
        // items given before the view existed show now
        notifyChanged()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getRecyclerView(): RecyclerView = view!!.findViewById(android.R.id.list)

    override fun getEmptyView(): View? = view?.findViewById(android.R.id.empty)

    /**
     * Shows [list] in place of the current items.
     */
    fun replaceItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyChanged()
    }

    /**
     * This appends without notifying the adapter. Call notifyChanged afterwards.
     */
    fun addItems(list: List<T>) {
        items.addAll(list)
    }

    /**
     * Redraws the list, and shows the empty slot instead while there are no items.
     */
    fun notifyChanged() {
        adapter?.notifyDataSetChanged()
        if (items.isEmpty()) showEmpty() else showContent()
    }

    fun showEmpty() {
        getEmptyView()?.visibility = View.VISIBLE
    }

    fun showContent() {
        getEmptyView()?.visibility = View.GONE
    }
}
