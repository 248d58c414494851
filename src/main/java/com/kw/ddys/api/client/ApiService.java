/*
 * Builds one request object per server operation, hands it to ApiClient.fetch, and passes the
 * resulting Observable through responseWrapperLogic. That method maps each ApiResult to its data
 * payload and then applies the shared scheduler transformer. Every method except fetchAnnounces
 * reads UserSession.getUserId() at call time, so a request made while logged out carries id 0.
 */
package com.kw.ddys.api.client;

import com.kw.ddys.api.model.AnnounceListRequest;
import com.kw.ddys.api.model.AnnounceListResponse;
import com.kw.ddys.api.model.ApiResult;
import com.kw.ddys.api.model.BaseResponse;
import com.kw.ddys.api.model.OrderIndexRequest;
import com.kw.ddys.api.model.OrderListResponse;
import com.kw.ddys.api.model.OrderPayCancelRequest;
import com.kw.ddys.api.model.OrderScheduleCheckRequest;
import com.kw.ddys.api.model.PageInfo;
import com.kw.ddys.api.model.ServiceStartRequest;
import com.kw.ddys.api.model.YuesaoShowDeleteRequest;
import com.kw.ddys.api.model.YuesaoShowInsertRequest;
import com.kw.ddys.api.model.YuesaoShowListRequest;
import com.kw.ddys.api.model.YuesaoShowListResponse;
import com.kw.ddys.api2.ApiClient;

import rx.Observable;

import java.util.Date;
import java.util.List;

public final class ApiService {
	public static ApiService INSTANCE;

	static {
		INSTANCE = new ApiService();
	}

	private ApiService() {
	}

	public static Observable<AnnounceListResponse> fetchAnnounces(PageInfo pageInfo) {
		return responseWrapperLogic(ApiClient.fetch(new AnnounceListRequest(pageInfo)));
	}

	/**
	 * history is forwarded unchanged to OrderIndexRequest; its meaning is decided by the server,
	 * not by any check here.
	 */
	public static Observable<OrderListResponse> fetchOrderList(PageInfo pageInfo, int history) {
		return responseWrapperLogic(ApiClient.fetch(new OrderIndexRequest(pageInfo, UserSession.getUserId(), history)));
	}

	public static Observable<BaseResponse> startService(String orderId) {
		return responseWrapperLogic(ApiClient.fetch(new ServiceStartRequest(UserSession.getUserId(), orderId)));
	}

	/**
	 * predict_day and service_days go into OrderScheduleCheckRequest exactly as given, together
	 * with the current user id as yuesao_id.
	 */
	public static Observable<BaseResponse> checkSchedule(Date predict_day, String service_days) {
		return responseWrapperLogic(ApiClient.fetch(new OrderScheduleCheckRequest(UserSession.getUserId(), predict_day, service_days)));
	}

	public static Observable<BaseResponse> cancelOrder(String orderId) {
		return responseWrapperLogic(ApiClient.fetch(new OrderPayCancelRequest(UserSession.getUserId(), orderId)));
	}

	public static Observable<YuesaoShowListResponse> yuesaoShowList(PageInfo pageInfo) {
		return responseWrapperLogic(ApiClient.fetch(new YuesaoShowListRequest(pageInfo, UserSession.getUserId())));
	}

	public static Observable<BaseResponse> yuesaoShowInsert(List<String> images) {
		return responseWrapperLogic(ApiClient.fetch(new YuesaoShowInsertRequest(UserSession.getUserId(), images)));
	}

	/**
	 * showIds is sent as one String, so several ids must already be joined by the caller in
	 * whatever form the server expects.
	 */
	public static Observable<BaseResponse> yuesaoShowDelete(String showIds) {
		return responseWrapperLogic(ApiClient.fetch(new YuesaoShowDeleteRequest(UserSession.getUserId(), showIds)));
	}

	// unwraps the result payload and applies the schedulers
	public static <T> Observable<T> responseWrapperLogic(Observable<ApiResult<T>> observable) {
		// map runs before compose, so the unwrapping sits upstream of observeOn and only the
		// unwrapped value is handed to the main thread. The casts adapt the raw singleton
		// instances to this call's T.
		return observable.map((ResponseUnwrapFunc<T, T>) ResponseUnwrapFunc.INSTANCE)
			.compose((Observable.Transformer<T, T>) ObservableSchedulerFunc.INSTANCE);
	}
}
