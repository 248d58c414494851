package com.kw.ddys.ui;

/**
 * A shared no-op callback for results that need no handling.
 */
final class EmptyCallback<T> implements f.c.b_2 {

    public static final EmptyCallback INSTANCE = new EmptyCallback();

	@Override
	public void call(Object o) {
		// Ignores the value
	}
}
