package com.garravio.base.ui.base

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.garravio.base.R
import com.garravio.base.event.RxUtils
import com.garravio.base.ui.base.adapter.AdapterDelegatesManager
import com.garravio.base.ui.base.adapter.DelegationAdapter

/**
 * A paged list of items of several types: a subclass adds one delegate per type to adm. Same
 * layout ids as SingleTypeListFragment: R.id.srl and android.R.id.list.
 */
abstract class ItemListFragment : BaseFragment(), PageListView, DataAdapter<Any> {
    private val data = mutableListOf<Any>()
    val adm = AdapterDelegatesManager()
    val listAdapter = DelegationAdapter(data, adm)
    private var loading = false
    private var hasNext = false

    override fun getLayoutRes(): Int = R.layout.fragment_list

    /**
     * Called after the view is created; the presenter bound to this view.
     */
    abstract fun createPresenter(): BasePresenter<*>

    /**
     * Runs once the list is set up, before onViewReady: the place to add delegates.
     */
    open fun initView(view: View) {}

    open fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * null adds no decoration.
     */
    open fun createItemDecoration(): RecyclerView.ItemDecoration? = defaultItemDecoration()

    open fun defaultItemDecoration(): RecyclerView.ItemDecoration? =
            DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = getRecyclerView()
        setupRecyclerView(recyclerView)
        createItemDecoration()?.let { recyclerView.addItemDecoration(it) }
        recyclerView.adapter = listAdapter
        initView(view)
        super.onViewCreated(view, savedInstanceState)
        createPresenter()
    }

    override fun getRecyclerView(): RecyclerView = view!!.findViewById(android.R.id.list)

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = view!!.findViewById(R.id.srl)

    override fun getItems(): MutableList<Any> = data

    override fun setItems(source: List<Any>): DataAdapter<Any> = DataAdapter.DataAdapterDefaults.setItems(this, source)

    fun addItems(list: List<Any>) {
        DataAdapter.DataAdapterDefaults.addItems(this, list)
    }

    override fun notifyChanged() = DataAdapter.DataAdapterDefaults.notifyChanged(this)

    override fun getAdapter(): DelegationAdapter = listAdapter

    /**
     * Shows the refresh indicator and refreshes, as a swipe does.
     */
    fun sendRefreshEvent() {
        getSwipeRefreshLayout().post(PageContract.RefreshView.RefreshRunnable(this))
    }

    /**
     * Ends the refresh indicator and redraws the items.
     */
    override fun refreshData() {
        super<PageListView>.refreshData()
        notifyChanged()
    }

    override fun show() {
        super<PageListView>.show()
    }

    override fun hide() {
        super<PageListView>.hide()
    }

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun isLoading(): Boolean = loading

    override fun setHasNextPage(hasNext: Boolean) {
        this.hasNext = hasNext
    }

    override fun hasNextPage(): Boolean = hasNext

    override fun getErrorAction(): rx.functions.Action1<Throwable> = RxUtils.getErrorHandler()
}
