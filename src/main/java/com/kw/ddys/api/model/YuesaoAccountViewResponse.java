/*
 * Detail for one account item: a Joda-Money actual_money, order_no, title, type, username,
 * order_private and the service_start and service_end dates.
 */
package com.kw.ddys.api.model;

import java.util.Date;

public final class YuesaoAccountViewResponse extends BaseResponse {
    public org.joda.money.Money actual_money;
    private Date create_at;
    private String id;
    public String order_no;
    public int order_private;
    private int real_length;
    public Date service_end;
    public Date service_start;
    private String source_code;
    private String status;
    public String title;
    public String type;
    public String username;
}
