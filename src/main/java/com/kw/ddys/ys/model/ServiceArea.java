/*
 * Describes one service area by name, numeric id and string code, plus the int selection flag that
 * Selectable requires. The no-arg constructor leaves the strings null and the ints zero until
 * setters run. The four-argument constructor fills every field in declaration order, and toString
 * lists them all.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 服务区域
 */
public class ServiceArea implements Serializable, Selectable{
    private String serviceAreaName;
    private int serviceAreaId;
    private String serviceAreaCode;
    /**
     * A plain int flag with no range check: setIsSelected stores any value, and the default is
     * zero after the no-arg constructor.
     */
    private int isSelected;

    public ServiceArea() {
    }

    public ServiceArea(String serviceAreaName, int serviceAreaId, String serviceAreaCode, int isSelected) {
        this.serviceAreaName = serviceAreaName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaCode = serviceAreaCode;
        this.isSelected = isSelected;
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

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the id and the flag print bare, for
        // example serviceAreaName='X', serviceAreaId=3.
        return "ServiceArea{" +
                "serviceAreaName='" + serviceAreaName + '\'' +
                ", serviceAreaId=" + serviceAreaId +
                ", serviceAreaCode='" + serviceAreaCode + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
