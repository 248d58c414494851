// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko

import android.content.Context

/** Converts [value] density-independent pixels to pixels of this context's display. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** The dimension resource [resource] in whole pixels. */
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)
