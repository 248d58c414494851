package com.kw.ddys.api.client;

import f.b_2;

final class ObservableSchedulerFunc<T, R> implements b_2.c_2 {
	/**
	 * A single raw instance is shared by every element type through the casts in ApiService.
	 */
	public static final ObservableSchedulerFunc INSTANCE = new ObservableSchedulerFunc();

	@Override
	public Object call(Object observable) {
		return ((b_2) observable).b(f.h.a_2.a()).a(f.a.b.a_2.a());
	}
}
