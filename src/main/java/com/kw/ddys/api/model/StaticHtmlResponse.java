/*
 * Holds one html string returned for a StaticHtmlRequest.
 */
package com.kw.ddys.api.model;

public final class StaticHtmlResponse extends BaseResponse {
    private String html;
}
