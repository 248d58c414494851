/*
 * Adds the two buttons to the success dialog shown by SuccessCallback: the negative one goes to
 * HomeClickListener, the positive one to RecordsClickListener. Both get this builder so they can
 * reach the callback's presenter.
 */
package com.kw.ddys.ui;

import android.support.v7.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DialogBuilder implements Function1<AlertDialog.Builder, Unit> {
	@Override
	public final Unit invoke(AlertDialog.Builder builder) {
		builder.setNegativeButton("返回首页", new HomeClickListener(this));

		builder.setPositiveButton("查看请假记录", new RecordsClickListener(this));
		return Unit.INSTANCE;
	}

	final SuccessCallback callback;

	DialogBuilder(SuccessCallback callback) {
		this.callback = callback;
	}
}
