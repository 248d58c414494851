package com.kw.ddys.ui;

import android.content.DialogInterface;

import c.e.a.c_2;
import c.e.b.i;
import c.n;

/**
 * A two-argument dialog click handler that does nothing.
 */
final class IgnoreDialogClick extends i implements c_2 {
	@Override
	public Object a(Object dialog, Object which) {
		this.invoke((DialogInterface)dialog, ((Number)which).intValue());
		return n.a;
	}

	// Nothing to do on click
	final void invoke(DialogInterface dialog, int which) {
	}

	/**
	 * It holds no state, so one shared instance serves every dialog.
	 */
	public static final IgnoreDialogClick INSTANCE;

	static {
		IgnoreDialogClick instance = new IgnoreDialogClick();
		INSTANCE = instance;
	}

	IgnoreDialogClick() {
		super(2);
	}
}
