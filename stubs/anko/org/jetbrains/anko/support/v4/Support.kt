// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import org.jetbrains.anko.bundleOf

/** Sets the fragment's arguments to a bundle of [params] and returns the fragment. */
fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>): T {
    arguments = bundleOf(*params)
    return this
}
