/*
 * Positive-button handler of the success dialog: it opens the vacation records screen, then
 * finishes the current screen.
 */
package com.kw.ddys.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import kotlin.Pair;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.garravio.util.ExtensionsKt;
import com.kw.ddys.ui.vacation.VacationRecordFragment;

final class RecordsClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Fragment fragment = dialogBuilder.callback.presenter;
		Pair[] extras = new Pair[0];
		Context context = fragment.getContext();
		// Launches VacationRecordFragment in a SingleFragmentActivity with the given title and no
		// extras, using the fragment's context. The finish call comes afterwards, so the new
		// screen is started before this one closes.
		fragment.startActivity(SingleFragmentActivity.Companion.createIntent(context,
				new SingleFragmentActivity.Option("请假及销假记录", VacationRecordFragment.class, extras)));
		ExtensionsKt.finish(dialogBuilder.callback.presenter);
	}

	final DialogBuilder dialogBuilder;

	RecordsClickListener(DialogBuilder dialogBuilder) {
		this.dialogBuilder = dialogBuilder;
	}
}
