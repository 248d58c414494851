/*
 * Profile fields plus a token string, returned after SmsCheckYuesao.
 */
package com.kw.ddys.api.model;

public final class SmsCheckYuesaoResponse extends BaseResponse {
    public String icon;
    public long id;
    public int is_credit;
    public int level;
    public String name;
    private String phone;
    public float score_comment;
    public String token;
}
