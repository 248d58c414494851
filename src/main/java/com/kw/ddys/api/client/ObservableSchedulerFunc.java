/*
 * Raw-typed Transformer singleton that subscribes on the io scheduler and delivers on the Android
 * main thread; ApiService casts INSTANCE to the type it needs.
 */
package com.kw.ddys.api.client;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class ObservableSchedulerFunc<T, R> implements Observable.Transformer {
	public static final ObservableSchedulerFunc INSTANCE = new ObservableSchedulerFunc();

	@Override
	public Object call(Object observable) {
		return ((Observable) observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
