/*
 * Success handler for submitVacation. It shows a confirmation dialog whose buttons are set up by a
 * DialogBuilder that points back to this callback, and through it to the presenter.
 */
package com.kw.ddys.ui;

import rx.functions.Action1;

import com.garravio.util.Dialogs;

final class SuccessCallback<T> implements Action1 {
	@Override
	public void call(Object o) {
		Dialogs.Companion
				.showConfirm(presenter.getContext(), "请假成功", IgnoreDialogClick.INSTANCE, new DialogBuilder(this));
	}

	final VacationPresenter presenter;

	SuccessCallback(VacationPresenter presenter) {
		this.presenter = presenter;
	}
}
