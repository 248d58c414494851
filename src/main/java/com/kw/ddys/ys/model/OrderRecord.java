/*
 * One processing record of an order: the event, the handler's name, the handler's type and the
 * time, all as Strings. It can be built empty and filled by setters, or built whole by the
 * four-argument constructor.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 订单-订单处理记录
 */
public class OrderRecord implements Serializable{

	//订单处理事件
	private String dealEvent;
	//处理人姓名
	private String dealPartyName;
	//处理人类型
	private String dealPartyType;
	//处理时间
	private String dealTime;

	public OrderRecord() {}

	public OrderRecord(String dealEvent, String dealPartyName, String dealPartyType, String dealTime) {
		this.dealEvent = dealEvent;
		this.dealPartyName = dealPartyName;
		this.dealPartyType = dealPartyType;
		this.dealTime = dealTime;
	}

	public String getDealEvent() {
		return dealEvent;
	}

	public void setDealEvent(String dealEvent) {
		this.dealEvent = dealEvent;
	}

	public String getDealPartyName() {
		return dealPartyName;
	}

	public void setDealPartyName(String dealPartyName) {
		this.dealPartyName = dealPartyName;
	}

	public String getDealPartyType() {
		return dealPartyType;
	}

	public void setDealPartyType(String dealPartyType) {
		this.dealPartyType = dealPartyType;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	/**
	 * Prints all four fields quoted, so a missing value shows as 'null'.
	 */
	@Override
	public String toString() {
		return "OrderRecord{" +
				"dealEvent='" + dealEvent + '\'' +
				", dealPartyName='" + dealPartyName + '\'' +
				", dealPartyType='" + dealPartyType + '\'' +
				", dealTime='" + dealTime + '\'' +
				'}';
	}
}
