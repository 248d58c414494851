package com.garravio.base.ui.base

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.garravio.base.R
import com.garravio.base.event.RxUtils

abstract class SingleTypePageListFragment<T> : SingleTypeListFragment<T>(),
        PageContract.PageView, PageContract.RefreshView, PageListView {
    /**
     * The explicit super<PageListView> picks that interface's default where several supertypes
     * declare the same member; the other such overrides below do the same.
     */
    override fun setOnRefreshListener2(listener: SwipeRefreshLayout.OnRefreshListener) {
        super<PageListView>.setOnRefreshListener2(listener)
    }

    override fun setOnNextPageListener(onNextPageListener: () -> Unit) {
        super<PageListView>.setOnNextPageListener(onNextPageListener)
    }

    override fun setLoading(loading: Boolean) {
        _loading = loading
    }

    override fun setHasNextPage(hasNext: Boolean) {
        _hasNextPage = hasNext
    }

    /**
     * Unchecked cast: elements are not checked here, so a list of another type fails only later,
     * when an item is read as T.
     */
    fun setItems(list: List<*>) {
        replaceItems(list as List<T>)
    }

    fun updateItems(list: List<*>) {
        addItems(list as List<T>)
        notifyChanged()
    }

    override fun show() {
        super<PageListView>.show()
    }

    override fun hide() {
        super<PageListView>.hide()
    }

    private var _loading = false
    private var _hasNextPage = false
    private val errorConsumer: rx.functions.Action1<Throwable> = RxUtils.getErrorHandler()

    /**
     * Looked up in the current view on each read, so it must be read after onViewCreated; a view
     * without R.id.srl makes the cast throw.
     */
    private val srlLazy
        get() = view?.findViewById<View>(R.id.srl) as SwipeRefreshLayout

    override fun getSwipeRefreshLayout() = srlLazy
    override fun isLoading(): Boolean = _loading
    override fun hasNextPage(): Boolean = _hasNextPage
    override fun getErrorAction(): rx.functions.Action1<Throwable> = errorConsumer

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created only after the view exists and super has run.
        createPresenter()
    }

    // Any presenter: a SimpleListPresenter<Res, V> is a BasePresenter<V>, never a BasePresenter<PageListView>.
    abstract fun createPresenter(): BasePresenter<*>

    @CallSuper
    open fun startRefreshDelayed() {
        val refreshView: PageContract.RefreshView = this
        // shows the indicator and fires the layout's listener once it is laid out
        refreshView.getSwipeRefreshLayout().post(PageContract.RefreshView.RefreshRunnable(refreshView))
    }

    override fun refreshData() {
        super<PageListView>.refreshData()
    }
}
