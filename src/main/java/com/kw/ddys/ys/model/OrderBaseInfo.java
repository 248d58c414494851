package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 订单-基本信息 (a row of qryOrderList, the head of qryOrderDetail); orderButton is the action the
 * matron can take on it now, or null.
 */
public class OrderBaseInfo implements Serializable {
    private long orderId;
    private String curOrderStatus;
    private String totalAmount;
    private String serviceContent;
    private String customerName;
    private String phoneNumber;
    private String orderDate;
    private String createDate;
    private OrderButton orderButton;

    public long getOrderId() {
        return orderId;
    }

    public String getCurOrderStatus() {
        return curOrderStatus;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public OrderButton getOrderButton() {
        return orderButton;
    }
}
