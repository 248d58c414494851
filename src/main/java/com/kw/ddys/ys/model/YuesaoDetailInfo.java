/*
 * Bundles three parts of a yuesao's detail view (basic info, working info and video info), each
 * held as its own object. The parts are set together through the three-argument constructor or one
 * at a time through setters.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

public class YuesaoDetailInfo implements Serializable {
    /**
     * The field holds a YuesaoInfo, not a YsYuesaoBasicInfo. All three parts stay null after the
     * no-arg constructor.
     */
    private YuesaoInfo yuesaoBasicInfo;
    private YuesaoWorkingInfo yuesaoWorkingInfo;
    private YuesaoVideoInfo yuesaoVideoInfo;

    public YuesaoDetailInfo() {
    }
    public YuesaoDetailInfo(YuesaoInfo yuesaoBasicInfo, YuesaoWorkingInfo yuesaoWorkingInfo, YuesaoVideoInfo yuesaoVideoInfo) {
        this.yuesaoBasicInfo = yuesaoBasicInfo;
        this.yuesaoWorkingInfo = yuesaoWorkingInfo;
        this.yuesaoVideoInfo = yuesaoVideoInfo;
    }

    public YuesaoInfo getYuesaoBasicInfo() {return yuesaoBasicInfo;}
    public void setYuesaoBasicInfo(YuesaoInfo yuesaoBasicInfo) {this.yuesaoBasicInfo = yuesaoBasicInfo;}
    public YuesaoWorkingInfo getYuesaoWorkingInfo() {return yuesaoWorkingInfo;}
    public void setYuesaoWorkingInfo(YuesaoWorkingInfo yuesaoWorkingInfo) {this.yuesaoWorkingInfo = yuesaoWorkingInfo;}
    public YuesaoVideoInfo getYuesaoVideoInfo() {return yuesaoVideoInfo;}
    public void setYuesaoVideoInfo(YuesaoVideoInfo yuesaoVideoInfo) {this.yuesaoVideoInfo = yuesaoVideoInfo;}

}
