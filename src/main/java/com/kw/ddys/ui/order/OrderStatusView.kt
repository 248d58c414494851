package com.kw.ddys.ui.order

/** Marks the history orders' list. */
interface OrderStatusView
