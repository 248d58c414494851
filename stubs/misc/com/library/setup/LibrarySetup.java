// Stand-in for the app's library setup hook (no registry serves it): only the member this app calls.
package com.library.setup;

import timber.log.Timber;

/** Start-up hook of the app's libraries: routes Timber's log calls to android.util.Log. */
public final class LibrarySetup {
    private LibrarySetup() {
    }

    /** Plants one Timber DebugTree; later calls plant no other. */
    public static synchronized void init() {
        for (Timber.Tree tree : Timber.forest()) {
            if (tree instanceof Timber.DebugTree) {
                return;
            }
        }
        Timber.plant(new Timber.DebugTree());
    }
}
