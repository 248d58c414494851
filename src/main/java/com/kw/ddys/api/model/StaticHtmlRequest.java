/*
 * Sent as StaticHtml with an int type; answered with StaticHtmlResponse.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "StaticHtml")
public final class StaticHtmlRequest extends BaseRequest {
    private int type;
}
