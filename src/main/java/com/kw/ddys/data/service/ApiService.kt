/*
 * Sends a BaseRequest through the Volley queue and returns its wrapped reply as an RxJava
 * Observable. send queues the request at once, then the Observable blocks on the future for up to
 * 15 seconds. A reply code of 0 is emitted. Code 10001 becomes TokenExpiredException and sends a
 * local TokenExpired broadcast. Any other code becomes RequestException, and any other failure
 * becomes NetworkException.
 */
package com.kw.ddys.data.service

import android.content.Intent
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.RequestFuture
import com.garravio.util.AppBridge
import com.kw.ddys.data.dto.BaseRequest
import com.kw.ddys.api.model.ApiResult as ResponseWrapper
import com.kw.ddys.data.exception.NetworkException
import com.kw.ddys.data.exception.RequestException
import com.kw.ddys.data.exception.TokenExpiredException
import com.kw.ddys.data.net.DiDiYueSaoRequest
import com.kw.ddys.data.net.RequestBody
import com.kw.ddys.data.net.VolleyTask
import rx.Observable
import timber.log.Timber
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class ApiService {
	companion object {
		// read as ApiService.api by its callers
		val api = ApiService()

		private val host = "api.example"
		/**
		 * The base address is passed through AppBridge.serverUrl once, when the companion object
		 * is first loaded.
		 */
		private val url = AppBridge.serverUrl("https://${host}")
	}

	fun <T> send(request: BaseRequest): Observable<ResponseWrapper<T>> {
		val requestBody = RequestBody(request, url)
		val future: RequestFuture<ResponseWrapper<T>> = RequestFuture.newFuture()
		val req = DiDiYueSaoRequest(requestBody, future, future)
		// 5000 ms socket timeout, no retries and backoff multiplier 1, so each send makes exactly
		// one attempt.
		req.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
		VolleyTask.addQueue(req)

		return createObservable(Callable {
			// Blocks the subscribing thread; a timeout or Volley error thrown here ends as
			// NetworkException.
			val res = future.get(15, TimeUnit.SECONDS)

			when (res.code) {
				0 -> {
					res
				}
				10001 -> {
					throw TokenExpiredException(res.code, res.msg)
				}
				else -> {
					throw RequestException(res.code, res.msg)
				}
			}
		})
	}

	private fun <R> createObservable(callable: Callable<ResponseWrapper<R>>): Observable<ResponseWrapper<R>> {
		return Observable.create { subscriber ->
			try {
				if (!subscriber.isUnsubscribed) {
					subscriber.onNext(callable.call())
					subscriber.onCompleted()
				}
			} catch (e: TokenExpiredException) {
				AppBridge.sendLocalBroadcast(
					Intent("All").putExtra("action", "TokenExpired")
				)
				subscriber.onError(e)
			} catch (e: RequestException) {
				subscriber.onError(e)
			} catch (e: Exception) {
				subscriber.onError(NetworkException())
				Timber.d(e, "")
			}
		}
	}
}
