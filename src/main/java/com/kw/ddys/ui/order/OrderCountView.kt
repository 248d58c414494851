package com.kw.ddys.ui.order

/** Marks the current orders' list. */
interface OrderCountView
