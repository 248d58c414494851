package com.kw.ddys.ui;

import android.support.v7.app.AlertDialog;

import c.e.a.b_2;
import c.e.b.i;
import c.n;

/**
 * Adds the two buttons to the success dialog. Both listeners reach the presenter through callback.
 */
final class DialogBuilder extends i implements b_2 {
	@Override
	public Object a(Object o) {
		return this.invoke((AlertDialog.Builder) o);
	}

	/**
	 * The negative button closes the screen. The positive button opens the leave records first,
	 * then closes the screen.
	 */
	public final n invoke(AlertDialog.Builder builder) {
		builder.setNegativeButton((CharSequence)"返回首页", new HomeClickListener(this));

		builder.setPositiveButton((CharSequence)"查看请假记录", new RecordsClickListener(this));
		return n.a;
	}

	final SuccessCallback callback;

	DialogBuilder(SuccessCallback callback) {
		super(1);
		this.callback = callback;
	}
}
