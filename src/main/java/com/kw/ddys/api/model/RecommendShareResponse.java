/*
 * Share card fields returned for RecommendShareRequest.
 */
package com.kw.ddys.api.model;

public final class RecommendShareResponse extends BaseResponse {
    private String desc;
    private String icon;
    private String link;
    private String title;
}
