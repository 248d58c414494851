// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko

import android.view.View

/** Sets [l] as the view's click listener; the view passed to it is the clicked one. */
fun View.onClick(l: (v: View?) -> Unit) {
    setOnClickListener { v -> l(v) }
}
