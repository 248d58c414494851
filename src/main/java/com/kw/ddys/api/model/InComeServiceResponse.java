package com.kw.ddys.api.model;

/**
 * Three money totals. Not paged, unlike the other InCome list replies.
 */
public final class InComeServiceResponse extends BaseResponse {
    private org.joda.money.g_2 account;
    private org.joda.money.g_2 closed;
    private org.joda.money.g_2 notsettled;
}
