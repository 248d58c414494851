/*
 * Describes a page of orders as nested Serializable item classes. Each OrderItem carries amounts
 * as joda Money, schedule and service dates, and lists of CaregiverItem and HolidayItem. Java
 * serialization of an OrderItem also serializes those nested lists, which is why the nested item
 * classes implement Serializable too.
 */
package com.kw.ddys.api.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class OrderListResponse extends PagedResponse {
	/**
	 * Final and initialized to kotlin.collections.CollectionsKt.emptyList(), the same value CityRepository returns when it has no rows.
	 */
	public final List<OrderItem> data = kotlin.collections.CollectionsKt.emptyList();

	/**
	 * One caregiver assigned to an order. Its service_start and service_end are kept per
	 * caregiver, separately from the order-level dates in OrderItem.
	 */
	public static final class CaregiverItem implements Serializable {
		private long id;
		public long caregiver_id;
		public Date service_end;
		public Date service_start;
		public String name;
	}

	public static final class HolidayItem implements Serializable {
		private String title;
		public String days;
	}

	/**
	 * status and title are private and have no accessor in this class, so code outside it cannot
	 * read them directly.
	 */
	public static final class OrderItem implements Serializable {
		public long id;
		public long order_length;
		public String order_no;
		public String address;
		public String product_days;
	  public int order_private;
	  public int province;
	  public int city;
	  public int area;
	  public org.joda.money.Money total_money;
	  public org.joda.money.Money coupon_momey;
	  public org.joda.money.Money pay_money;
	  public List<CaregiverItem> caregiver_server;
	  public String username;
	  public String phone;
	  public Date schedule_date;
	  public long schedule_length;
	  public Date service_start;
	  public Date service_end;
	  public int holiday_money_status;
	  public org.joda.money.Money holiday_money;
	  public List<HolidayItem> holiday_json;
	  private int status;
		public int process;
		private String title;
	}
}
