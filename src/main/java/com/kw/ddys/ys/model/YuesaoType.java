/*
 * Pairs a caregiver type's display name and code with a selection flag, so the type can be offered
 * as a choosable option through the Selectable methods getIsSelected and setIsSelected.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 阿姨类别，实现Selectable接口
 */

public class YuesaoType implements Serializable, Selectable {

    private String yuesaoType;//阿姨类别名称 ， 例如：催乳、育婴管家
    private String yuesaoTypeCode;//阿姨类别code ，例如：1 催乳；2 育婴管家；3 保姆；4 营养泥；5 营养品；6 拓乳月嫂；

    public YuesaoType() {
    }

    /**
     * Takes the flag as its third argument; the no-argument constructor leaves the flag at 0,
     * meaning not selected.
     */
    public YuesaoType(String yuesaoType, String yuesaoTypeCode, int isSelected) {
        this.yuesaoType = yuesaoType;
        this.yuesaoTypeCode = yuesaoTypeCode;
        this.isSelected = isSelected;
    }

    /**
     * Not limited to 0 or 1: the setter and the constructor store any int they are given.
     */
    private int isSelected;//0不选中 1表示选中

    public String getYuesaoType() {
        return yuesaoType;
    }

    public void setYuesaoType(String yuesaoType) {
        this.yuesaoType = yuesaoType;
    }

    public String getYuesaoTypeCode() {
        return yuesaoTypeCode;
    }

    public void setYuesaoTypeCode(String yuesaoTypeCode) {
        this.yuesaoTypeCode = yuesaoTypeCode;
    }

    @Override
    public int getIsSelected() {
        return isSelected;
    }

    @Override
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return "YuesaoType{" +
                "yuesaoType='" + yuesaoType + '\'' +
                ", yuesaoTypeCode='" + yuesaoTypeCode + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
