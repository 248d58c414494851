/*
 * Serializable value object for a service area, holding its display name, numeric id and string
 * code. It is built either empty and filled through setters, or all at once by the three-argument
 * constructor. toString prints all three fields for logging.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 服务地区信息
 */
public class AreaInfo implements Serializable{

    private String serviceAreaName;

    /**
     * Stays 0 after the no-argument constructor until a setter runs, so an id of 0 cannot be told
     * apart from one that was never set.
     */
    private int serviceAreaId;

    private String serviceAreaCode;

    public AreaInfo() {}

    public AreaInfo(String serviceAreaName, int serviceAreaId, String serviceAreaCode) {
        this.serviceAreaName = serviceAreaName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaCode = serviceAreaCode;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        this.serviceAreaName = serviceAreaName;
    }

    public int getServiceAreaId() {
        return serviceAreaId;
    }

    public void setServiceAreaId(int serviceAreaId) {
        this.serviceAreaId = serviceAreaId;
    }

    public String getServiceAreaCode() {
        return serviceAreaCode;
    }

    public void setServiceAreaCode(String serviceAreaCode) {
        this.serviceAreaCode = serviceAreaCode;
    }

    /**
     * The two string fields are wrapped in quotes and the int id is not, so a null name prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "AreaInfo{" +
                "serviceAreaName='" + serviceAreaName + '\'' +
                ", serviceAreaId=" + serviceAreaId +
                ", serviceAreaCode='" + serviceAreaCode + '\'' +
                '}';
    }
}
