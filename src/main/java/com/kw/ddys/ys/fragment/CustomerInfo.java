/*
 * Holds one customer's profile as a Serializable bean. It has an id with no setter, plus editable
 * nickName, customerName, phoneNumber, sexType, preDate and headImgUrl.
 */
package com.kw.ddys.ys.fragment;

import java.io.Serializable;

/**
 * 客户资料, as PersionalInfoEditorActivity keeps it in prefs (Base64) and sends it to modifyCustomer.
 */
public class CustomerInfo implements Serializable {
    /**
     * With no setter, customerId is filled only by tools that set fields directly, such as
     * deserialization. Otherwise it stays 0.
     */
    private long customerId;
    private String nickName;
    private String customerName;
    private String phoneNumber;
    /**
     * sexType is a plain int code, and it reads 0 when never set.
     */
    private int sexType;
    private String preDate;
    /**
     * Like the other strings, headImgUrl stays null until it is set or deserialized.
     */
    private String headImgUrl;

    public long getCustomerId() {
        return customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getSexType() {
        return sexType;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public String getPreDate() {
        return preDate;
    }

    public void setPreDate(String preDate) {
        this.preDate = preDate;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
