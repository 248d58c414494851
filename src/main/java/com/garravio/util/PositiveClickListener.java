/*
 * Adapts a Kotlin two-argument function into a dialog click listener, passing it the dialog and
 * the clicked button's which value unchanged. Dialogs.showConfirm uses it for the OK button.
 */
package com.garravio.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final Function2 listener;

    public PositiveClickListener(Function2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.invoke(dialog, which);
    }
}
