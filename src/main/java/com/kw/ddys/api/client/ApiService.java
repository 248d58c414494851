package com.kw.ddys.api.client;

import com.kw.ddys.api.model.AnnounceListRequest;
import com.kw.ddys.api.model.AnnounceResponse;
import com.kw.ddys.api.model.ApiResult;
import com.kw.ddys.api.model.BaseResponse;
import com.kw.ddys.api.model.OrderIndexRequest;
import com.kw.ddys.api.model.OrderListResponse;
import com.kw.ddys.api.model.OrderPayCancelRequest;
import com.kw.ddys.api.model.OrderScheduleCheckRequest;
import com.kw.ddys.api.model.PageInfo;
import com.kw.ddys.api.model.ServiceStartRequest;
import com.kw.ddys.api2.ApiClient;

import f.b_2;
import f.c.f_2;

import java.util.Date;

public final class ApiService {
	public static ApiService INSTANCE;

	static {
		INSTANCE = new ApiService();
	}

	private ApiService() {
	}

	public static b_2<AnnounceResponse> fetchAnnounces(PageInfo pageInfo) {
		return responseWrapperLogic(ApiClient.getInstance().send(new AnnounceListRequest(pageInfo)));
	}

	public static b_2<OrderListResponse> fetchOrderList(PageInfo pageInfo, int history) {
		// The user id is read from UserSession when the call is made. If nobody is logged in it is
		// 0, and the request is still sent.
		return responseWrapperLogic(ApiClient.getInstance().send(new OrderIndexRequest(pageInfo, UserSession.getUserId(), history)));
	}

	public static b_2<BaseResponse> fetchOrderDetail(String id) {
		return responseWrapperLogic(ApiClient.getInstance().send(new ServiceStartRequest(UserSession.getUserId(), id)));
	}

	public static b_2<BaseResponse> checkSchedule(Date predict_day, String service_days) {
		return responseWrapperLogic(ApiClient.getInstance().send(new OrderScheduleCheckRequest(UserSession.getUserId(), predict_day, service_days)));
	}

	public static b_2<BaseResponse> cancelOrder(String orderId) {
		return responseWrapperLogic(ApiClient.getInstance().send(new OrderPayCancelRequest(UserSession.getUserId(), orderId)));
	}

	// unwraps the result payload and applies the schedulers
	public static <T> b_2<T> responseWrapperLogic(b_2<ApiResult<T>> observable) {
		return observable.a((f_2) ResponseUnwrapFunc.INSTANCE)
			.a((b_2.c_2) ObservableSchedulerFunc.INSTANCE);
	}
}
