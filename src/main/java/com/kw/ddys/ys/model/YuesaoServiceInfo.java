/*
 * Carries the service terms for one caregiver product: wage range, level, type, and the lists of
 * baby counts, service periods and types. Data enters through the no-argument constructor plus
 * setters, or through the 11-argument constructor, and leaves through getters and toString; no
 * method computes or checks anything. The lists are held by reference, so changes made to a list
 * after it is set, or through a getter, show up in this object.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

/**
 * 阿姨服务信息
 */

public class YuesaoServiceInfo implements Serializable {
    private int prodId;//商品ID，例如:1
    private String wageStr;//月薪字符串，例如:5000-6000
    private String yuesaoLevel;//阿姨等级，例如:普通 优秀 金牌 优选
    private String yuesaoLevelCode;//阿姨等级，例如:1 普通 2 优秀 3 金牌 4 优选
    private List<BabyNumBean> babyNumList; //阿姨承接的宝宝人数列表
    private List<ServiceDay> serviceDayList;//阿姨服务周期时间
    private List<YuesaoType> yuesaoTypeList;//阿姨类别
    /**
     * An int here, unlike the String id in YuesaoInfo; it defaults to 0 when never set, so 0
     * cannot be told apart from a missing id.
     */
    private int yuesaoId;//阿姨ID
    private int prodClassId;//品类ID
    private String yuesaoTypeCode;//阿姨类别code
    private String yuesaoType;//阿姨类别
    /**
     * This flag and the next are ints, not booleans, and start at 0; neither constructor sets
     * them, so only their setters give them other values.
     */
    private int isCookingAvaIlable;//是否可做饭
    private int ishospitalCareAvaIlable;//是否可医院陪护
    /**
     * This field and serviceAreaCode are left null by both constructors and are filled only
     * through their setters.
     */
    private String serviceArea;//服务区域
    private String serviceAreaCode;//服务区域code

    /**
     * Leaves the int fields at 0 and every reference, lists included, at null, so callers reading
     * a list must handle null.
     */
    public YuesaoServiceInfo() {
    }

    /**
     * Assigns 11 of the 15 fields; the two flags keep 0 and the service-area pair keeps null. The
     * three lists are stored as the same instances passed in, not copies.
     */
    public YuesaoServiceInfo(int prodId, String wageStr, String yuesaoLevel, String yuesaoLevelCode, List<BabyNumBean> babyNumList, List<ServiceDay> serviceDayList, List<YuesaoType> yuesaoTypeList, int yuesaoId, int prodClassId, String yuesaoTypeCode, String yuesaoType) {
        this.prodId = prodId;
        this.wageStr = wageStr;
        this.yuesaoLevel = yuesaoLevel;
        this.yuesaoLevelCode = yuesaoLevelCode;
        this.babyNumList = babyNumList;
        this.serviceDayList = serviceDayList;
        this.yuesaoTypeList = yuesaoTypeList;
        this.yuesaoId = yuesaoId;
        this.prodClassId = prodClassId;
        this.yuesaoTypeCode = yuesaoTypeCode;
        this.yuesaoType = yuesaoType;
    }

    public int getProdId() {
        return prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public String getWageStr() {
        return wageStr;
    }

    public void setWageStr(String wageStr) {
        this.wageStr = wageStr;
    }

    public String getYuesaoLevel() {
        return yuesaoLevel;
    }

    public void setYuesaoLevel(String yuesaoLevel) {
        this.yuesaoLevel = yuesaoLevel;
    }

    public String getYuesaoLevelCode() {
        return yuesaoLevelCode;
    }

    public void setYuesaoLevelCode(String yuesaoLevelCode) {
        this.yuesaoLevelCode = yuesaoLevelCode;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * state; it is null if never set.
     */
    public List<BabyNumBean> getBabyNumList() {
        return babyNumList;
    }

    public void setBabyNumList(List<BabyNumBean> babyNumList) {
        this.babyNumList = babyNumList;
    }

    public List<ServiceDay> getServiceDayList() {
        return serviceDayList;
    }

    public void setServiceDayList(List<ServiceDay> serviceDayList) {
        this.serviceDayList = serviceDayList;
    }

    public List<YuesaoType> getYuesaoTypeList() {
        return yuesaoTypeList;
    }

    public void setYuesaoTypeList(List<YuesaoType> yuesaoTypeList) {
        this.yuesaoTypeList = yuesaoTypeList;
    }

    public int getYuesaoId() {
        return yuesaoId;
    }

    public void setYuesaoId(int yuesaoId) {
        this.yuesaoId = yuesaoId;
    }

    public int getProdClassId() {
        return prodClassId;
    }

    public void setProdClassId(int prodClassId) {
        this.prodClassId = prodClassId;
    }

    public String getYuesaoTypeCode() {
        return yuesaoTypeCode;
    }

    public void setYuesaoTypeCode(String yuesaoTypeCode) {
        this.yuesaoTypeCode = yuesaoTypeCode;
    }

    public String getYuesaoType() {
        return yuesaoType;
    }

    public void setYuesaoType(String yuesaoType) {
        this.yuesaoType = yuesaoType;
    }

    public int getIsCookingAvaIlable() {
        return isCookingAvaIlable;
    }

    public void setIsCookingAvaIlable(int isCookingAvaIlable) {
        this.isCookingAvaIlable = isCookingAvaIlable;
    }

    public int getIshospitalCareAvaIlable() {
        return ishospitalCareAvaIlable;
    }

    public void setIshospitalCareAvaIlable(int ishospitalCareAvaIlable) {
        this.ishospitalCareAvaIlable = ishospitalCareAvaIlable;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getServiceAreaCode() {
        return serviceAreaCode;
    }

    public void setServiceAreaCode(String serviceAreaCode) {
        this.serviceAreaCode = serviceAreaCode;
    }

    /**
     * Each list prints through its elements' own toString, for example YuesaoType entries as
     * YuesaoType{...}, and a null list prints as null. isCookingAvaIlable is printed inside quotes
     * although it is an int, so it appears as isCookingAvaIlable='0'.
     */
    @Override
    public String toString() {
        return "YuesaoServiceInfo{" +
                "prodId=" + prodId +
                ", wageStr='" + wageStr + '\'' +
                ", yuesaoLevel='" + yuesaoLevel + '\'' +
                ", yuesaoLevelCode='" + yuesaoLevelCode + '\'' +
                ", babyNumList=" + babyNumList +
                ", serviceDayList=" + serviceDayList +
                ", yuesaoTypeList=" + yuesaoTypeList +
                ", yuesaoId=" + yuesaoId +
                ", prodClassId=" + prodClassId +
                ", yuesaoTypeCode='" + yuesaoTypeCode + '\'' +
                ", yuesaoType='" + yuesaoType + '\'' +
                ", isCookingAvaIlable='" + isCookingAvaIlable + '\'' +
                ", ishospitalCareAvaIlable=" + ishospitalCareAvaIlable +
                ", serviceArea='" + serviceArea + '\'' +
                ", serviceAreaCode='" + serviceAreaCode + '\'' +
                '}';
    }
}
