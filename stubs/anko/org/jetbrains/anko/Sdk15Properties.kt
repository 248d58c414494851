// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko

import android.view.View
import android.widget.TextView

private fun noGetter(name: String): Nothing =
        throw UnsupportedOperationException("'$name' property does not have a getter")

/** Write-only: sets the background from a drawable resource. */
var View.backgroundResource: Int
    get() = noGetter("backgroundResource")
    set(value) = setBackgroundResource(value)

/** Write-only: sets the background to a plain color. */
var View.backgroundColor: Int
    get() = noGetter("backgroundColor")
    set(value) = setBackgroundColor(value)

/** The text color; reading gives the color currently used to draw the text. */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
