/*
 * Three Joda-Money amounts: account, closed and notsettled.
 */
package com.kw.ddys.api.model;

public final class InComeServiceResponse extends BaseResponse {
    private org.joda.money.Money account;
    private org.joda.money.Money closed;
    private org.joda.money.Money notsettled;
}
