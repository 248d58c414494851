/*
 * Stateless function that replaces each ApiResult with its data payload, shared as one raw
 * INSTANCE that ApiService casts per call.
 */
package com.kw.ddys.api.client;

import com.kw.ddys.api.model.ApiResult;

import rx.functions.Func1;

final class ResponseUnwrapFunc<T, R> implements Func1<ApiResult<T>, T> {
	public static final ResponseUnwrapFunc INSTANCE = new ResponseUnwrapFunc();

	@Override
	public T call(ApiResult<T> result) {
		return result.getData();
	}
}
