package com.garravio.base.ui.base

/**
 * The contract between a presenter and the view it drives.
 */
object MVP {
    /**
     * A view a BasePresenter can be bound to: it holds the subscriptions of the requests made for it.
     */
    interface View : UiHolder.SubscriptionProvider
}
