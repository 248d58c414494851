/*
 * Carries a short yuesao summary. It holds a head image URL, an order count, a positive-comment
 * rate, a city code, a name and a yuesao code. It also holds the confirmation state with its text,
 * the level with its code, and a collected count. All fields are plain values with getters and
 * setters and no validation.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 月嫂短信息
 */
public class YsYuesaoShortInfo implements Serializable{

    private String headImgUrl;// 头像  说明：yuesao头像
	/**
	 * The order count is an int while the comment rate on the next field is a String, so the rate
	 * keeps whatever text it was given.
	 */
	private int orderNum;// 接单数  说明：数量值
    private String highCommentNum;// 好评率  说明：
    private String matronCode;// 月嫂所在月嫂城市code  说明：
    private String name;// 月嫂名字  说明：姓名
    private String yuesaoCode;// 月嫂code  说明：月嫂code

    /**
     * confirmState and confirmStateStr are independent, so updating the int does not refresh the
     * text.
     */
    private int confirmState;// 月嫂认证状态  说明：
    private String confirmStateStr;// 月嫂认证状态说中文  说明：

	private String yuesaoLevel;// 月嫂级别  说明：
	private String yuesaoLevelCode;// 月嫂级别code  说明：
	/**
	 * An int count that is zero by default, since the class has only the implicit no-arg
	 * constructor.
	 */
	private int collectedNum;// 被收藏量  说明：

    public int getConfirmState() {
        return confirmState;
    }

    public void setConfirmState(int confirmState) {
        this.confirmState = confirmState;
    }

    public String getConfirmStateStr() {
        return confirmStateStr;
    }

    public void setConfirmStateStr(String confirmStateStr) {
        this.confirmStateStr = confirmStateStr;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getHighCommentNum() {
        return highCommentNum;
    }

    public void setHighCommentNum(String highCommentNum) {
        this.highCommentNum = highCommentNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getYuesaoCode() {
        return yuesaoCode;
    }

    public void setYuesaoCode(String yuesaoCode) {
        this.yuesaoCode = yuesaoCode;
    }

    public String getYuesaoLevel() {
        return yuesaoLevel;
    }

    public void setYuesaoLevel(String yuesaoLevel) {
        this.yuesaoLevel = yuesaoLevel;
    }

    public String getMatronCode() {
        return matronCode;
    }

    public void setMatronCode(String matronCode) {
        this.matronCode = matronCode;
    }

    public String getYuesaoLevelCode() {
        return yuesaoLevelCode;
    }

    public void setYuesaoLevelCode(String yuesaoLevelCode) {
        this.yuesaoLevelCode = yuesaoLevelCode;
    }

    public int getCollectedNum() {
        return collectedNum;
    }

    public void setCollectedNum(int collectedNum) {
        this.collectedNum = collectedNum;
    }
}
