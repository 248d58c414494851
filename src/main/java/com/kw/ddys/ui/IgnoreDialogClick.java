/*
 * Singleton Function2 that SuccessCallback hands to Dialogs.showConfirm as a click handler that
 * does nothing.
 */
package com.kw.ddys.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class IgnoreDialogClick implements Function2<DialogInterface, Integer, Unit> {
	@Override
	public Unit invoke(DialogInterface dialog, Integer which) {
		// Unboxes the Integer and forwards to the int overload, which is empty, so any click just
		// returns Unit.
		this.invoke(dialog, which.intValue());
		return Unit.INSTANCE;
	}

	// Nothing to do on click
	final void invoke(DialogInterface dialog, int which) {
	}

	public static final IgnoreDialogClick INSTANCE;

	static {
		INSTANCE = new IgnoreDialogClick();
	}

	IgnoreDialogClick() {
	}
}
