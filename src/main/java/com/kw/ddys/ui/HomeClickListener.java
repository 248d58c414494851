/*
 * Negative-button handler of the success dialog; it calls ExtensionsKt.finish on the presenter
 * held by the SuccessCallback behind its DialogBuilder.
 */
package com.kw.ddys.ui;

import android.content.DialogInterface;

import com.garravio.util.ExtensionsKt;

final class HomeClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ExtensionsKt.finish(dialogBuilder.callback.presenter);
	}

	final DialogBuilder dialogBuilder;

	HomeClickListener(DialogBuilder dialogBuilder) {
		this.dialogBuilder = dialogBuilder;
	}
}
