/*
 * Holds one training record: an identifier, the school, the content, two pairs of begin and end
 * strings, the owning yuesaoId and a selection flag. It implements Selectable so training entries
 * can be toggled in a list. Each field has a plain getter and setter. The nine-argument
 * constructor takes the fields in declaration order, and toString prints them in that same order.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 接受培训学校列表返回的数据
 */
public class TrainingInfo implements Serializable, Selectable {
    /**
     * Kept as a String, unlike yuesaoId which is an int, so two ids must be compared with equals
     * rather than ==.
     */
    private String trainId;
    private String trainSchool;
    private String trainContent;
    /**
     * The Str pair and the plain trainBegin/trainEnd pair are independent fields. Setting one does
     * not update the other, so callers keep both in step themselves.
     */
    private String trainBeginStr;
    private String trainEndStr;
    private int isSelected;
    private int yuesaoId;
    private String trainBegin;
    private String trainEnd;

    public TrainingInfo() {
    }

    /**
     * Argument order matters because most parameters are Strings. Swapping trainBeginStr and
     * trainBegin, for example, still compiles but stores each value in the wrong field.
     */
    public TrainingInfo(String trainId, String trainSchool, String trainContent, String trainBeginStr, String trainEndStr, int isSelected, int yuesaoId, String trainBegin, String trainEnd) {
        this.trainId = trainId;
        this.trainSchool = trainSchool;
        this.trainContent = trainContent;
        this.trainBeginStr = trainBeginStr;
        this.trainEndStr = trainEndStr;
        this.isSelected = isSelected;
        this.yuesaoId = yuesaoId;
        this.trainBegin = trainBegin;
        this.trainEnd = trainEnd;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getTrainSchool() {
        return trainSchool;
    }

    public void setTrainSchool(String trainSchool) {
        this.trainSchool = trainSchool;
    }

    public String getTrainContent() {
        return trainContent;
    }

    public void setTrainContent(String trainContent) {
        this.trainContent = trainContent;
    }

    public String getTrainBeginStr() {
        return trainBeginStr;
    }

    public void setTrainBeginStr(String trainBeginStr) {
        this.trainBeginStr = trainBeginStr;
    }

    public String getTrainEndStr() {
        return trainEndStr;
    }

    public void setTrainEndStr(String trainEndStr) {
        this.trainEndStr = trainEndStr;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getYuesaoId() {
        return yuesaoId;
    }

    public void setYuesaoId(int yuesaoId) {
        this.yuesaoId = yuesaoId;
    }

    public String getTrainBegin() {
        return trainBegin;
    }

    public void setTrainBegin(String trainBegin) {
        this.trainBegin = trainBegin;
    }

    public String getTrainEnd() {
        return trainEnd;
    }

    public void setTrainEnd(String trainEnd) {
        this.trainEnd = trainEnd;
    }

    @Override
    public String toString() {
        return "TrainingInfo{" +
                "trainId='" + trainId + '\'' +
                ", trainSchool='" + trainSchool + '\'' +
                ", trainContent='" + trainContent + '\'' +
                ", trainBeginStr='" + trainBeginStr + '\'' +
                ", trainEndStr='" + trainEndStr + '\'' +
                ", isSelected=" + isSelected +
                ", yuesaoId=" + yuesaoId +
                ", trainBegin='" + trainBegin + '\'' +
                ", trainEnd='" + trainEnd + '\'' +
                '}';
    }
}
