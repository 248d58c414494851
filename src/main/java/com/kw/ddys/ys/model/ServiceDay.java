/*
 * Represents one selectable service day as a display string, a code and an int selection flag from
 * Selectable. The three-argument constructor sets all of them at once, and toString prints them.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

public class ServiceDay implements Serializable, Selectable{
    private String serviceDay;
    private String serviceDayCode;
    private int isSelected;

    public ServiceDay() {
    }

    public ServiceDay(String serviceDay, String serviceDayCode, int isSelected) {
        this.serviceDay = serviceDay;
        this.serviceDayCode = serviceDayCode;
        this.isSelected = isSelected;
    }

    public String getServiceDay() {
        return serviceDay;
    }

    public void setServiceDay(String serviceDay) {
        this.serviceDay = serviceDay;
    }

    public String getServiceDayCode() {
        return serviceDayCode;
    }

    public void setServiceDayCode(String serviceDayCode) {
        this.serviceDayCode = serviceDayCode;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        // Unlike the other models, isSelected is printed inside single quotes here, so a flag of 1
        // appears as isSelected='1'.
        return "ServiceDay{" +
                "serviceDay='" + serviceDay + '\'' +
                ", serviceDayCode='" + serviceDayCode + '\'' +
                ", isSelected='" + isSelected + '\'' +
                '}';
    }
}
