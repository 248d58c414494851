/*
 * Share card fields; also the result type of OrderShareRequest.
 */
package com.kw.ddys.api.model;

public final class AppShareResponse extends BaseResponse {
    public String desc;
    public String icon;
    public String link;
    public String title;
}
