/*
 * Builds and shows AlertDialogs for a context and message and returns the shown Dialog.
 * showMessage gives a dialog that back and outside touches can't close, so its single button is
 * the only way out. showConfirm adds a cancel button wired to the shared CancelListener and wraps
 * the caller's Kotlin function in PositiveClickListener for the OK button. It then lets an
 * optional configure function change the builder just before show. BackKeyListener is a shared key
 * listener that cancels a dialog on the back key.
 */
package com.garravio.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class Dialogs {
    public static final class BackKeyListener implements DialogInterface.OnKeyListener {
        public static final BackKeyListener INSTANCE = new BackKeyListener();

        BackKeyListener() {
        }

        @Override
        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes only the back key. Returning false hands every other key to the dialog's
            // own handling.
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                dialog.cancel();
                return true;
            }

            return false;
        }
    }

    /**
     * A single stateless instance serves every dialog, since onClick uses only the dialog passed
     * to it.
     */
    static final class CancelListener implements DialogInterface.OnClickListener {
        public static final CancelListener INSTANCE = new CancelListener();

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    public static final Companion companion = new Companion();

    public static final class Companion {
        public static Dialog showMessage(Context context, CharSequence message) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(message, "message");
            AlertDialog.Builder d = new AlertDialog.Builder(context);
            // setCancelable(false) blocks the back key and outside touches. The OK button, whose
            // null listener only dismisses, is then the only way to close the dialog.
            d.setCancelable(false);
            d.setMessage(message);
            d.setPositiveButton(AppResources.StringIds.vacation_dialog_ok, null);

            Dialog dialog = d.show();
            Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(cont\u2026ull)\n            }.show()");
            return dialog;
        }

        public static Dialog showConfirm(Context context, CharSequence message, final Function2<? super DialogInterface, ? super Integer, Unit> onPositiveClickListener, final Function1<? super AlertDialog.Builder, Unit> configure) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(message, "message");
            Intrinsics.checkParameterIsNotNull(onPositiveClickListener, "onPositiveClickListener");

            AlertDialog.Builder d = new AlertDialog.Builder(context);
            d.setMessage(message);
            d.setNegativeButton(android.R.string.cancel, CancelListener.INSTANCE);
            d.setPositiveButton(android.R.string.ok, onPositiveClickListener != null ? new PositiveClickListener(onPositiveClickListener) : null);
            // configure runs after the defaults are set, so anything it sets on the builder,
            // buttons included, replaces them.
            if (configure != null) {
                configure.invoke(d);
            }

            Dialog dialog = d.show();
            Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(cont\u2026it()\n            }.show()");
            return dialog;
        }

        private Companion() {
        }
    }
}
