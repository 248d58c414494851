// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.content.Context
import android.support.v4.app.Fragment

/** The fragment's activity as a Context; throws IllegalStateException when not attached. */
val Fragment.ctx: Context
    get() = requireActivity()
