/*
 * Shared no-op Action1, passed as an Rx error handler so that failures are dropped with no side
 * effects.
 */
package com.kw.ddys.ui;

import rx.functions.Action1;

final class EmptyCallback<T> implements Action1 {

    public static final EmptyCallback INSTANCE = new EmptyCallback();

	@Override
	public void call(Object o) {
		// Ignores the value
	}
}
