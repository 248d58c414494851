// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.support.v4.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.makeCall as contextMakeCall

/** Starts activity [T] from the fragment's activity with one extra per pair. */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

/** Dials [number] from the fragment's activity; false when no activity could be started. */
fun Fragment.makeCall(number: String): Boolean = requireActivity().contextMakeCall(number)
