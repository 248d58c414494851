package com.garravio.base.ui.base

/**
 * Contracts of views whose content is loaded.
 */
object Load {
    /**
     * A view whose content can be loaded again.
     */
    interface Refresh
}
