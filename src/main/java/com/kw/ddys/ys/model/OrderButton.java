/*
 * Pairs an order button's code with its display name. The TYPE_ constants hold the code strings
 * for the service, end-service and time-adjustment buttons, which can be compared with
 * getOrderButtonCode. click takes the Context and the OrderBaseInfo of the order the button
 * belongs to.
 */
package com.kw.ddys.ys.model;

import android.content.Context;

import java.io.Serializable;

/**
 * 订单-按钮
 */
public class OrderButton implements Serializable {

    public static final String TYPE_SERVICE = "service_btn";
    public static final String TYPE_END_SERVICE = "end_service_btn";
    //处理时间调整
    public static final String TYPE_ADJUST = "deal_adjust_time_btn";

	//按钮码
	private String orderButtonCode;
	//按钮名称
	private String orderButton;

	public OrderButton() {}

	/**
	 * Both values are stored as given. A code outside the TYPE_ constants is kept unchanged.
	 */
	public OrderButton(String orderButtonCode, String orderButton) {
		this.orderButtonCode = orderButtonCode;
		this.orderButton = orderButton;
	}

	public String getOrderButtonCode() {
		return orderButtonCode;
	}

	public void setOrderButtonCode(String orderButtonCode) {
		this.orderButtonCode = orderButtonCode;
	}

	public String getOrderButton() {
		return orderButton;
	}

	public void setOrderButton(String orderButton) {
		this.orderButton = orderButton;
	}

	public void click(Context context, OrderBaseInfo orderBaseInfo) {
	}
}
