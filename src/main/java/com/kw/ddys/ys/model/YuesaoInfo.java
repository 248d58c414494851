/*
 * Holds one caregiver's profile as a plain serializable bean. Each field is set and read only
 * through its own getter and setter, with no checks, defaults or conversions, so any value,
 * including null, is stored exactly as given. Most numeric facts, such as age, height, weight,
 * wage, praise count and id, are kept as strings. Many attributes come as display text plus a
 * separate code field, and nothing here keeps the two in step. No serialVersionUID is declared, so
 * Java derives one from the class shape; adding, removing or retyping a field makes copies
 * serialized earlier fail to read back.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 阿姨的详细个人信息
 */

public class YuesaoInfo implements Serializable{
    
    /**
     * Stored as text, so any sorting or arithmetic must parse it first; compared as strings, "11"
     * sorts before "9" because '1' comes before '9'.
     */
    private String ageStr;//阿姨的年龄字符串,例如:11
    private String constellation;//星座
    private String zodiac;//生肖
    /**
     * Paired with censusRegisterCode further down; the two are set independently, so a caller
     * changing the place text must also set the code itself.
     */
    private String censusRegister;//户籍，例如:北京
    private String headImgUrl;    //头像的网络访问路径
    private String highCommentNumStr;//好评次数
    private String name;//阿姨姓名
    private String wageStr;//月薪字符串
    /**
     * A String here, while YuesaoServiceInfo keeps yuesaoId as an int, so moving an id between the
     * two needs a conversion; Integer.parseInt would throw NumberFormatException on a non-numeric
     * value.
     */
    private String yuesaoId;//阿姨ID
    private String yuesaoLevel;//阿姨等级 ， 例如:普通，优秀，金牌，优选
    /**
     * Independent of yuesaoLevel: setting either one leaves the other as it was, so the text and
     * the code agree only if callers set both.
     */
    private String yuesaoLevelCode;//阿姨等级  , 例如:1 普通，2 优秀，3 金牌，4 优选
    private String yuesaoType;//阿姨类别名称 ， 例如：催乳、育婴管家
    private String yuesaoTypeCode;//阿姨类别code ，例如：1 催乳；2 育婴管家；3 保姆；4 营养泥；5 营养品；6 拓乳月嫂；
    
    /**
     * Nothing derives ageStr from this field or the other way round, so the two can disagree if
     * only one is updated.
     */
    private String birthday;//阿姨生日
    private String education;//学历，例如:中专， 中师， 高中， 大专， 本科
    private String telephone;//电话
    private String heightStr;//身高，例如:180
    private String weightStr;//体重，例如:80
    /**
     * Held as text, so a check on the state must compare strings, for example with
     * "1".equals(...), rather than test a number.
     */
    private String currentState;//阿姨当前状态，例如:0 受雇，1 可预约
    private String idCard;//身份证号
    private String marriageState;//婚姻状态，例如:未婚
    private String nation;//民族，例如：汉族
    private String residence;//当前居住地，例如:北京市石景山区
    /**
     * A plain string whose format this class neither sets nor checks, so readers must parse it by
     * whatever convention the writer used.
     */
    private String updateDateStr;//阿姨的最后更新时间
    /**
     * A boxed Integer, so it stays null until set, and unboxing it into an int, as in int r =
     * getReviewStarRating(), throws NullPointerException when it is null.
     */
    private Integer reviewStarRating;//审核等级
    private String censusRegisterCode;//户籍code
	/**
	 * Same null rule as reviewStarRating; confirmStateStr is a separate field that is not computed
	 * from this one, so both must be set.
	 */
	private Integer confirmState;//类型(0未认证，1,是被业务员认为的，2是系统要求本人认为的，3是通过微信认证的)
	private String confirmStateStr;//类型有汉字描述
	private String constellationCode;//星座code
	private String educationCode;//(0-无,1-小学,2-初中,3-高中,4-中职/中专,5-大专,6-本科及以上)
	private String marriageStateCode;//婚姻状态code
	private String nickName;//昵称
	private String openCity;//开放城市
	private String openCityCode;//开放城市code
    private String zodiacCode;//生肖code
    
	/**
	 * Each accessor from here on only reads or replaces its own field; none trims, validates or
	 * updates a paired field, so setCensusRegister leaves censusRegisterCode unchanged.
	 */
	public String getCensusRegister() {
        return censusRegister;
    }

    public void setCensusRegister(String censusRegister) {
        this.censusRegister = censusRegister;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getHighCommentNumStr() {
        return highCommentNumStr;
    }

    public void setHighCommentNumStr(String highCommentNumStr) {
        this.highCommentNumStr = highCommentNumStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWageStr() {
        return wageStr;
    }

    public void setWageStr(String wageStr) {
        this.wageStr = wageStr;
    }

    public String getYuesaoId() {
        return yuesaoId;
    }

    public void setYuesaoId(String yuesaoId) {
        this.yuesaoId = yuesaoId;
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

    public String getAgeStr() {
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getHeightStr() {
        return heightStr;
    }

    public void setHeightStr(String heightStr) {
        this.heightStr = heightStr;
    }

    public String getWeightStr() {
        return weightStr;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMarriageState() {
        return marriageState;
    }

    public void setMarriageState(String marriageState) {
        this.marriageState = marriageState;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getUpdateDateStr() {
        return updateDateStr;
    }

    public void setUpdateDateStr(String updateDateStr) {
        this.updateDateStr = updateDateStr;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getReviewStarRating() {
        return reviewStarRating;
    }

    public void setReviewStarRating(Integer reviewStarRating) {
        this.reviewStarRating = reviewStarRating;
    }

	public String getCensusRegisterCode() {
		return censusRegisterCode;
	}

	public void setCensusRegisterCode(String censusRegisterCode) {
		this.censusRegisterCode = censusRegisterCode;
	}

	public Integer getConfirmState() {
		return confirmState;
	}

	public void setConfirmState(Integer confirmState) {
		this.confirmState = confirmState;
	}

	public String getConfirmStateStr() {
		return confirmStateStr;
	}

	public void setConfirmStateStr(String confirmStateStr) {
		this.confirmStateStr = confirmStateStr;
	}

	public String getConstellationCode() {
		return constellationCode;
	}

	public void setConstellationCode(String constellationCode) {
		this.constellationCode = constellationCode;
	}

	public String getEducationCode() {
		return educationCode;
	}

	public void setEducationCode(String educationCode) {
		this.educationCode = educationCode;
	}

	public String getMarriageStateCode() {
		return marriageStateCode;
	}

	public void setMarriageStateCode(String marriageStateCode) {
		this.marriageStateCode = marriageStateCode;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOpenCity() {
		return openCity;
	}

	public void setOpenCity(String openCity) {
		this.openCity = openCity;
	}

	public String getOpenCityCode() {
		return openCityCode;
	}

	public void setOpenCityCode(String openCityCode) {
		this.openCityCode = openCityCode;
	}

	public String getZodiacCode() {
		return zodiacCode;
	}

	public void setZodiacCode(String zodiacCode) {
		this.zodiacCode = zodiacCode;
	}

	/**
	 * Prints all 35 fields in declaration order. String fields are wrapped in single quotes and
	 * the two Integer fields are not, so an unset name prints as name='null' while an unset
	 * confirmState prints as confirmState=null.
	 */
	@Override
    public String toString() {
        return "YuesaoInfo{" +
                "ageStr='" + ageStr + '\'' +
                ", constellation='" + constellation + '\'' +
                ", zodiac='" + zodiac + '\'' +
                ", censusRegister='" + censusRegister + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", highCommentNumStr='" + highCommentNumStr + '\'' +
                ", name='" + name + '\'' +
                ", wageStr='" + wageStr + '\'' +
                ", yuesaoId='" + yuesaoId + '\'' +
                ", yuesaoLevel='" + yuesaoLevel + '\'' +
                ", yuesaoLevelCode='" + yuesaoLevelCode + '\'' +
                ", yuesaoType='" + yuesaoType + '\'' +
                ", yuesaoTypeCode='" + yuesaoTypeCode + '\'' +
                ", birthday='" + birthday + '\'' +
                ", education='" + education + '\'' +
                ", telephone='" + telephone + '\'' +
                ", heightStr='" + heightStr + '\'' +
                ", weightStr='" + weightStr + '\'' +
                ", currentState='" + currentState + '\'' +
                ", idCard='" + idCard + '\'' +
                ", marriageState='" + marriageState + '\'' +
                ", nation='" + nation + '\'' +
                ", residence='" + residence + '\'' +
                ", updateDateStr='" + updateDateStr + '\'' +
                ", reviewStarRating=" + reviewStarRating +
                ", censusRegisterCode='" + censusRegisterCode + '\'' +
                ", confirmState=" + confirmState +
                ", confirmStateStr='" + confirmStateStr + '\'' +
                ", constellationCode='" + constellationCode + '\'' +
                ", educationCode='" + educationCode + '\'' +
                ", marriageStateCode='" + marriageStateCode + '\'' +
                ", nickName='" + nickName + '\'' +
                ", openCity='" + openCity + '\'' +
                ", openCityCode='" + openCityCode + '\'' +
                ", zodiacCode='" + zodiacCode + '\'' +
                '}';
    }
}
