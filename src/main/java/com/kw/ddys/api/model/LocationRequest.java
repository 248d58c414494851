/*
 * Carries an address string and sensor flag; answered with LocationResponse.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "")
public final class LocationRequest extends BaseRequest {
    private String address;
    private boolean sensor;
}
