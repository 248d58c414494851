/*
 * Request sent as AddressAdd with a nickname, mobile, address and provice, city and town ints for
 * one yuesao_id; its result is read into AddressRef.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "AddressAdd")
public final class AddressAddRequest extends BaseRequest {
    private final String address;
    private final int city;
    /**
     * Always 0, since no constructor parameter sets it.
     */
    private final int default_ = 0;
    private final String mobile;
    private final String nickname;
    private final int provice;
    private final int town;
    private final long yuesao_id;

    public AddressAddRequest(long yuesao_id, String nickname, String mobile, String address, int provice, int city, int town) {
        super();
        this.yuesao_id = yuesao_id;
        this.nickname = nickname;
        this.mobile = mobile;
        this.address = address;
        this.provice = provice;
        this.city = city;
        this.town = town;
    }
}
