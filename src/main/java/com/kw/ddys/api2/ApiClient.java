/*
 * Sends a BaseRequest to the backend through the shared Volley queue and returns the reply as an
 * Observable. The request is queued when fetch runs, not on subscription. Subscribing makes
 * CallSubscriber block on the future and turn the reply code, a timeout or a failure into a value
 * or an error.
 */
package com.kw.ddys.api2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.garravio.util.AppBridge;
import com.kw.ddys.error.ApiException;
import com.kw.ddys.error.ServerException;
import com.kw.ddys.json.ApiRequestConfig;
import com.kw.ddys.json.GsonRequest;
import com.kw.ddys.json.RequestQueueHolder;
import com.kw.ddys.api.model.ApiResult;
import com.kw.ddys.api.model.BaseRequest;

import rx.Observable;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class ApiClient {
    public final static TagMarker TAG;
    private static final String HOST;
    private static String BASE_URL;
    private static final ApiClient INSTANCE;

    public final static ApiClient getInstance() {
        return INSTANCE;
    }

    public static <T> Observable<ApiResult<T>> fetch(BaseRequest request) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(request, "request");
        final ApiRequestConfig config = new ApiRequestConfig(request, BASE_URL);
        final RequestFuture future = RequestFuture.newFuture();
        GsonRequest gsonRequest = new GsonRequest<ApiResult<T>>(config, future, future);
        // Each attempt times out after 5 seconds, and retries use Volley's default count and
        // backoff. The 15-second wait below caps the whole exchange, and its TimeoutException
        // becomes a NetworkException in CallSubscriber.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.instance.add(gsonRequest);
        // Waits for the queued request and maps error codes to exceptions.
        return Observable.create(new CallSubscriber<>(new Callable<ApiResult<T>>() {
            public final ApiResult<T> call() throws Exception {
                ApiResult<T> res = (ApiResult<T>) future.get(15L, TimeUnit.SECONDS);
                // Code 0 returns the result. Code 10001 raises ServerException, which
                // CallSubscriber broadcasts as an expired token. Any other code raises
                // ApiException; where the default label sits does not change the match.
                switch (res.getCode()) {
                    case 0:
                        return res;
                    default:
                        throw new ApiException(res.getCode(), res.getMsg());
                    case 10001:
                        throw new ServerException(res.getCode(), res.getMsg());
                }
            }
        }));
    }

    public static final class TagMarker {
        private TagMarker() {
        }
    }

    static {
        HOST = "backend.example";
        TAG = new TagMarker();
        BASE_URL = AppBridge.serverUrl("https://" + HOST);

        INSTANCE = new ApiClient();
    }
}
