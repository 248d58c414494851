/*
 * qrcode_url starts as "" rather than null, so reading it is null-free unless it is assigned null.
 */
package com.kw.ddys.api.model;

public final class OrderPayCodeResponse extends BaseResponse {
	public String qrcode_url = "";
	private long order_id;
}
