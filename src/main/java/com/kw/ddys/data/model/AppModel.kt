/*
 * Each public method builds a typed request object, sends it through ApiService.api.send, and
 * hands back an Observable of the reply's data payload. Most requests embed the caller's id from
 * UserModel.id(), so they depend on the account UserSession currently holds; login, sendSms,
 * yueSaoList and staticHtml do not. Every result passes through responseWrapperLogic, which strips
 * the ApiResult wrapper and sets threading. Network work subscribes on the io scheduler, and
 * results reach subscribers on the Android main thread. Callers can therefore update views
 * directly in their subscribers.
 */
package com.kw.ddys.data.model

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
import com.kw.ddys.data.dto.PageInfo
import com.kw.ddys.data.dto.RecommendShareRequest
import com.kw.ddys.data.dto.RecommendShareResponse
import com.kw.ddys.api.model.ApiResult as ResponseWrapper
import com.kw.ddys.data.dto.SendSmsRequest
import com.kw.ddys.data.dto.ServiceCheckRequest
import com.kw.ddys.data.dto.ServiceCheckResponse
import com.kw.ddys.data.dto.ServiceEndRequest
import com.kw.ddys.data.dto.ServiceStartRequest
import com.kw.ddys.data.dto.StaticHtmlRequest
import com.kw.ddys.data.dto.StaticHtmlResponse
import com.kw.ddys.data.dto.VacationListRequest
import com.kw.ddys.data.dto.VacationListResponse
import com.kw.ddys.data.dto.YueSaoListRequest
import com.kw.ddys.data.dto.YueSaoListResponse
import com.kw.ddys.data.dto.YuesaoScheduleRequest
import com.kw.ddys.data.dto.YuesaoScheduleResponse
import com.kw.ddys.data.dto.YuesaoVacationRequest
import com.kw.ddys.data.service.ApiService
import java.util.Date
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object AppModel {
    fun login(mobile: String, code: String): Observable<LoginResponse> =
            ApiService.api.send<LoginResponse>(LoginRequest(mobile, code)).responseWrapperLogic()

    fun sendSms(mobile: String): Observable<BaseResponse> =
            ApiService.api.send<BaseResponse>(SendSmsRequest(mobile)).responseWrapperLogic()

    /**
     * The user's own id travels with the given id, so the same id means a different request for
     * each signed-in user.
     */
    fun serviceStart(id: Long): Observable<BaseResponse> =
            ApiService.api.send<BaseResponse>(ServiceStartRequest(UserModel.id(), id)).responseWrapperLogic()

    fun serviceEnd(id: Long): Observable<BaseResponse> =
            ApiService.api.send<BaseResponse>(ServiceEndRequest(UserModel.id(), id)).responseWrapperLogic()

    fun vacation(start: Date, end: Date, notes: String): Observable<BaseResponse> =
            ApiService.api.send<BaseResponse>(YuesaoVacationRequest(UserModel.id(), start, end, notes)).responseWrapperLogic()

    fun yuesaoSchedule(): Observable<YuesaoScheduleResponse> =
            ApiService.api.send<YuesaoScheduleResponse>(YuesaoScheduleRequest(UserModel.id())).responseWrapperLogic()

    fun serviceCheck(): Observable<ServiceCheckResponse> =
            ApiService.api.send<ServiceCheckResponse>(ServiceCheckRequest(UserModel.id())).responseWrapperLogic()

    /**
     * mode is forwarded untouched; its meaning is decided by the server.
     */
    fun orderList(pageInfo: PageInfo, mode: Int): Observable<OrderListResponse> =
            ApiService.api.send<OrderListResponse>(OrderListRequest(pageInfo, UserModel.id(), mode)).responseWrapperLogic()

    fun vacationList(pageInfo: PageInfo): Observable<VacationListResponse> =
            ApiService.api.send<VacationListResponse>(VacationListRequest(
                    pageInfo,
                    UserModel.id()
            )).responseWrapperLogic()

    fun incomeOrderList(pageInfo: PageInfo): Observable<IncomeOrderListResponse> =
            ApiService.api.send<IncomeOrderListResponse>(IncomeOrderListRequest(pageInfo, UserModel.id())).responseWrapperLogic()

    fun incomePromoteList(pageInfo: PageInfo): Observable<IncomePromoteListResponse> =
            ApiService.api.send<IncomePromoteListResponse>(IncomePromoteListRequest(pageInfo, UserModel.id())).responseWrapperLogic()

    fun incomeService(type: Int): Observable<IncomeResponse> =
            ApiService.api.send<IncomeResponse>(IncomeServiceRequest(UserModel.id(), type)).responseWrapperLogic()

    /**
     * Passes the signed-in user's id as id, so with user id 42 the request carries 42 in all three
     * places.
     */
    fun recommendShare(type: String): Observable<RecommendShareResponse> =
            recommendShare(UserModel.id(), type)

    /**
     * type and the user id are joined by string concatenation, so type "a" with user id 42 sends
     * "a42". The id argument goes only in the third position.
     */
    fun recommendShare(id: Long, type: String): Observable<RecommendShareResponse> =
            ApiService.api.send<RecommendShareResponse>(RecommendShareRequest(UserModel.id(), type + UserModel.id(), id)).responseWrapperLogic()

    /**
     * listOrder defaults to null and is passed on as null; no user id is sent, so this works
     * before sign-in.
     */
    fun yueSaoList(pageInfo: PageInfo, predictDay: Date, listOrder: Int? = null): Observable<YueSaoListResponse> =
            ApiService.api.send<YueSaoListResponse>(
                    YueSaoListRequest(
                            pageInfo,
                            predictDay,
                            listOrder
                    )
            ).responseWrapperLogic()

    fun staticHtml(type: Int): Observable<StaticHtmlResponse> =
            ApiService.api.send<StaticHtmlResponse>(StaticHtmlRequest(type)).responseWrapperLogic()

    /**
     * map runs upstream of observeOn, so unwrapping data happens on the emitting thread, not the
     * main thread. subscribeOn inside compose covers the whole chain above it, including the send
     * call. observeOn moves onNext and onError to the main thread, so subscribers may touch views
     * but must not block.
     */
    private fun <T> Observable<ResponseWrapper<T>>.responseWrapperLogic(): Observable<T> =
            map { it.data }
                    .compose { stream ->
                        stream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                    }
}
