/*
 * Advances a ViewPager one page every five seconds and wraps to the first page after the last.
 * start posts a delayed message, and each handled message schedules the next one before paging.
 * The cycle repeats until stop clears the queue.
 */
package com.garravio.base.ui.pub

import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager

class ViewPagerPlayDelegate(val vp: ViewPager) {

    private val handlerTime = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Clearing first keeps only one pending tick, even if start was called twice.
            removeCallbacksAndMessages(null)
            sendEmptyMessageDelayed(0, 5000)
            play()
        }
    }

    private fun play() {
        if (canPlay()) {
            // With 3 pages, page 2 moves back to page 0.
            if (vp.currentItem == vp.adapter.count - 1) {
                vp.currentItem = 0
            } else {
                vp.currentItem = vp.currentItem + 1
            }
        }
    }

    fun start() {
        if (canPlay()) {
            handlerTime.sendEmptyMessageDelayed(0, 5000)
        }
    }

    fun stop() {
        handlerTime.removeCallbacksAndMessages(null)
    }

    private fun canPlay(): Boolean {
        // A missing adapter counts as zero pages, so nothing is scheduled or paged.
        return vp.adapter?.count ?: 0 > 0
    }
}
