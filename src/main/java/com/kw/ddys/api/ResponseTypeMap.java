/*
 * Gives, for a request class, the response class that request's result is read into. The table is
 * a static LinkedHashMap filled once by the private constructor, which the static initializer runs
 * when the class loads; after that, responseTypeOf only reads it. Lookup is by exact class. A
 * request missing from the table, such as SmsLoginRequest or OrderPayCancelRequest, falls back to
 * BaseResponse. Some requests share one response type.
 */
package com.kw.ddys.api;


import com.kw.ddys.api.model.AddressAddRequest;
import com.kw.ddys.api.model.AddressRef;
import com.kw.ddys.api.model.AnnounceListRequest;
import com.kw.ddys.api.model.AnnounceListResponse;
import com.kw.ddys.api.model.AppShareRequest;
import com.kw.ddys.api.model.AppShareResponse;
import com.kw.ddys.api.model.BaseRequest;
import com.kw.ddys.api.model.BaseResponse;
import com.kw.ddys.api.model.InComeOrderListRequest;
import com.kw.ddys.api.model.InComeOrderListResponse;
import com.kw.ddys.api.model.InComePromoteListRequest;
import com.kw.ddys.api.model.InComePromoteListResponse;
import com.kw.ddys.api.model.InComeServiceRequest;
import com.kw.ddys.api.model.InComeServiceResponse;
import com.kw.ddys.api.model.LocationRequest;
import com.kw.ddys.api.model.LocationResponse;
import com.kw.ddys.api.model.OrderIndexRequest;
import com.kw.ddys.api.model.OrderListResponse;
import com.kw.ddys.api.model.OrderPayCodeRequest;
import com.kw.ddys.api.model.OrderPayCodeResponse;
import com.kw.ddys.api.model.OrderShareRequest;
import com.kw.ddys.api.model.RecommendShareRequest;
import com.kw.ddys.api.model.RecommendShareResponse;
import com.kw.ddys.api.model.RecommendYuesaoRequest;
import com.kw.ddys.api.model.RecommendYuesaoResponse;
import com.kw.ddys.api.model.ServiceCheckRequest;
import com.kw.ddys.api.model.ServiceCheckResponse;
import com.kw.ddys.api.model.SkillerYuyingViewRequest;
import com.kw.ddys.api.model.SmsCheckYuesaoRequest;
import com.kw.ddys.api.model.SmsCheckYuesaoResponse;
import com.kw.ddys.api.model.StaticHtmlRequest;
import com.kw.ddys.api.model.StaticHtmlResponse;
import com.kw.ddys.api.model.VacationListRequest;
import com.kw.ddys.api.model.VacationListResponse;
import com.kw.ddys.api.model.VideoCommentListRequest;
import com.kw.ddys.api.model.VideoCommentListResponse;
import com.kw.ddys.api.model.YuesaoAccountRequest;
import com.kw.ddys.api.model.YuesaoAccountResponse;
import com.kw.ddys.api.model.YuesaoAccountViewRequest;
import com.kw.ddys.api.model.YuesaoAccountViewResponse;
import com.kw.ddys.api.model.YuesaoCommentListRequest;
import com.kw.ddys.api.model.YuesaoCommentListResponse;
import com.kw.ddys.api.model.YuesaoScheduleRequest;
import com.kw.ddys.api.model.YuesaoScheduleResponse;
import com.kw.ddys.api.model.YuesaoShowListRequest;
import com.kw.ddys.api.model.YuesaoShowListResponse;
import com.kw.ddys.api.model.YuesaoVideoRequest;
import com.kw.ddys.api.model.YuesaoVideoResponse;
import com.kw.ddys.api.model.YuesaoViewRequest;
import com.kw.ddys.api.model.YuesaoViewResponse;

import java.util.Map;

/* Maps each request type to the response type its result is read into. */
public final class ResponseTypeMap {
    /**
     * Points at the single object the static initializer builds.
     */
    public static ResponseTypeMap instance;
    /**
     * Must be created before the static block below, because static initializers run in textual
     * order and the constructor writes into this map; swapping them would make the first put hit a
     * null map.
     */
    private static Map<Class<? extends BaseRequest>, Class<? extends BaseResponse>> responseTypes = new java.util.LinkedHashMap<>();

    /**
     * Each put pairs one request class with one response class. A repeated key would silently
     * replace the earlier entry.
     */
    private ResponseTypeMap() {
        instance = this;
        responseTypes.put(SmsCheckYuesaoRequest.class, SmsCheckYuesaoResponse.class);
        responseTypes.put(YuesaoScheduleRequest.class, YuesaoScheduleResponse.class);
        responseTypes.put(OrderIndexRequest.class, OrderListResponse.class);
        responseTypes.put(VacationListRequest.class, VacationListResponse.class);
        responseTypes.put(ServiceCheckRequest.class, ServiceCheckResponse.class);
        responseTypes.put(InComeOrderListRequest.class, InComeOrderListResponse.class);
        responseTypes.put(InComePromoteListRequest.class, InComePromoteListResponse.class);
        responseTypes.put(InComeServiceRequest.class, InComeServiceResponse.class);
        responseTypes.put(RecommendShareRequest.class, RecommendShareResponse.class);
        responseTypes.put(RecommendYuesaoRequest.class, RecommendYuesaoResponse.class);
        responseTypes.put(StaticHtmlRequest.class, StaticHtmlResponse.class);
        responseTypes.put(YuesaoAccountViewRequest.class, YuesaoAccountViewResponse.class);
        responseTypes.put(YuesaoViewRequest.class, YuesaoViewResponse.class);
        // SkillerYuyingViewRequest and YuesaoViewRequest both read into YuesaoViewResponse, so
        // both get the same profile shape.
        responseTypes.put(SkillerYuyingViewRequest.class, YuesaoViewResponse.class);
        responseTypes.put(AppShareRequest.class, AppShareResponse.class);
        responseTypes.put(YuesaoShowListRequest.class, YuesaoShowListResponse.class);
        responseTypes.put(AnnounceListRequest.class, AnnounceListResponse.class);
        responseTypes.put(YuesaoVideoRequest.class, YuesaoVideoResponse.class);
        responseTypes.put(VideoCommentListRequest.class, VideoCommentListResponse.class);
        // OrderShareRequest reuses AppShareResponse, the same share fields AppShareRequest
        // receives.
        responseTypes.put(OrderShareRequest.class, AppShareResponse.class);
        responseTypes.put(YuesaoCommentListRequest.class, YuesaoCommentListResponse.class);
        responseTypes.put(YuesaoAccountRequest.class, YuesaoAccountResponse.class);
        // AddressAddRequest gets back only ids, held in AddressRef.
        responseTypes.put(AddressAddRequest.class, AddressRef.class);
        responseTypes.put(OrderPayCodeRequest.class, OrderPayCodeResponse.class);
        responseTypes.put(LocationRequest.class, LocationResponse.class);
    }

    static {
        // Runs once, under the JVM's class-initialization lock, so any thread reaching
        // responseTypeOf sees the table already full.
        new ResponseTypeMap();
    }

    /**
     * Matches req by class equality, so a subclass of a mapped request is not matched. For
     * example, YuesaoViewRequest.class gives YuesaoViewResponse.class, while
     * ServiceStartRequest.class has no entry and falls through to the default.
     */
    public static Class<? extends BaseResponse> responseTypeOf(Class<? extends BaseRequest> req) {
        Class<? extends BaseResponse> type = responseTypes.get(req);
        // A missing entry, or a null req (the map holds no null key), gives BaseResponse.class, so
        // the result is never null.
        return type != null ? type : BaseResponse.class;
    }
}
