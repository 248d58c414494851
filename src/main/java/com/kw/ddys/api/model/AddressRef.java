/*
 * Result of an AddressAddRequest, holding the returned address_id and user_id.
 */
package com.kw.ddys.api.model;

public final class AddressRef extends BaseResponse {
    public long address_id;
    public long user_id;
}
