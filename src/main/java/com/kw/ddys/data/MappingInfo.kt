/*
 * Maps each request DTO class to the response class its reply is read as. The table starts with
 * eleven fixed pairs. find looks up a request class and falls back to BaseResponse for any class
 * not listed, so callers always get a type. The private setting helper adds or replaces a pair
 * using reified type arguments.
 */
package com.kw.ddys.data

import com.kw.ddys.data.dto.BaseRequest
import com.kw.ddys.data.dto.BaseResponse
import com.kw.ddys.data.dto.IncomeOrderListRequest
import com.kw.ddys.data.dto.IncomeOrderListResponse
import com.kw.ddys.data.dto.IncomePromoteListRequest
import com.kw.ddys.data.dto.IncomePromoteListResponse
import com.kw.ddys.data.dto.IncomeResponse
import com.kw.ddys.data.dto.IncomeServiceRequest
import com.kw.ddys.data.dto.LoginRequest
import com.kw.ddys.data.dto.LoginResponse
import com.kw.ddys.data.dto.OrderListRequest
import com.kw.ddys.data.dto.OrderListResponse
import com.kw.ddys.data.dto.RecommendShareRequest
import com.kw.ddys.data.dto.RecommendShareResponse
import com.kw.ddys.data.dto.ServiceCheckRequest
import com.kw.ddys.data.dto.ServiceCheckResponse
import com.kw.ddys.data.dto.StaticHtmlRequest
import com.kw.ddys.data.dto.StaticHtmlResponse
import com.kw.ddys.data.dto.VacationListRequest
import com.kw.ddys.data.dto.VacationListResponse
import com.kw.ddys.data.dto.YueSaoListRequest
import com.kw.ddys.data.dto.YueSaoListResponse
import com.kw.ddys.data.dto.YuesaoScheduleRequest
import com.kw.ddys.data.dto.YuesaoScheduleResponse

object MappingInfo {
    /**
     * Keyed by exact Class object, so a subclass of a listed request does not match its parent's
     * entry. The map is mutable so setting can change it.
     */
    private val mapping = mutableMapOf<Class<out BaseRequest>, Class<out com.kw.ddys.data.dto.BaseResponse>>(
            Pair(LoginRequest::class.java, LoginResponse::class.java),
            Pair(YuesaoScheduleRequest::class.java, YuesaoScheduleResponse::class.java),
            Pair(OrderListRequest::class.java, OrderListResponse::class.java),
            Pair(VacationListRequest::class.java, VacationListResponse::class.java),
            Pair(ServiceCheckRequest::class.java, ServiceCheckResponse::class.java),
            Pair(IncomeOrderListRequest::class.java, IncomeOrderListResponse::class.java),
            Pair(IncomePromoteListRequest::class.java, IncomePromoteListResponse::class.java),
            Pair(IncomeServiceRequest::class.java, IncomeResponse::class.java),
            Pair(RecommendShareRequest::class.java, RecommendShareResponse::class.java),
            Pair(YueSaoListRequest::class.java, YueSaoListResponse::class.java),
            Pair(StaticHtmlRequest::class.java, StaticHtmlResponse::class.java)
    )

    @Suppress("UNUSED")
    private inline fun <reified Req : BaseRequest, reified Res : com.kw.ddys.data.dto.BaseResponse> setting() {
        // Reified type parameters supply both class objects, and an existing key is overwritten.
        mapping[Req::class.java] = Res::class.java
    }


    /**
     * 查询对应关系
     */
    fun find(req: Class<BaseRequest>): Class<out BaseResponse> {
        // For example, LoginRequest gives LoginResponse, while an unmapped class gives
        // BaseResponse, never null.
        return mapping[req] ?: BaseResponse::class.java
    }
}
