/*
 * Holds a yuesao's basic profile. It covers the id, level and type (each as a code plus a display
 * string), and personal details such as name, birthday, education and marriage state. It also
 * covers contact and city fields, the order count, the confirmation state, and body measurements
 * kept as strings. Several attributes come as code/text pairs, such as educationCode and
 * education, stored independently so callers must set both. The one-argument constructor fills
 * only yuesaoId, leaving everything else null or zero. Every field has a one-line getter and
 * setter with no checks.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

public class YsYuesaoBasicInfo implements Serializable {

    /**
     * An int id that defaults to zero with the no-arg constructor, so zero cannot be told apart
     * from an unset id here.
     */
    private int yuesaoId;// 员嫂id  说明：
    private String yuesaoLevelCode;// 员嫂级别code  说明：
    private String yuesaoLevel;// 员嫂级别  说明：中文
    private String yuesaoTypeCode;// 员嫂类型code  说明：
    private String yuesaoType;// 员嫂类型  说明：中文
    private String name ;// 员嫂姓名  说明：
    private String birthday;// 员嫂生日  说明：
    private String constellation;// 员嫂星座  说明：
    private String education;// 员嫂学历  说明：
    private String censusRegister;// 户籍  说明：
    private String marriageState;// 婚姻状态  说明：
    private String telephone ;// 联系方式  说明：
    private String openCityCode;// 所在开通城市code  说明：
    private String openCity;// 所在开通城市名称  说明：
    private int orderNum;// 月嫂接单量  说明：
    /**
     * confirmStateStr and confirmState below are set separately, so changing one through its
     * setter leaves the other unchanged.
     */
    private String confirmStateStr;// 展示的认证状态  说明：中文
    private String nickName;// 月嫂nickName  说明：
    private int confirmState;// 认证状态  说明：
    /**
     * Age, height and weight are strings, so they keep any text or unit the caller supplies. Age
     * is not computed from birthday anywhere in this class.
     */
    private String ageStr;// 年龄  说明：
    private String heightStr;// 身高  说明：
    private String weightStr;// 体重  说明：
    /**
     * These code fields pair with marriageState, censusRegister, constellation and education
     * above. Each code and its display text are stored independently and can disagree.
     */
    private String marriageStateCode ;
    private String censusRegisterCode ;
    private String constellationCode ;
    private String educationCode ;

    private String nation;// 民族  说明：
    /**
     * Kept as a String, which preserves leading zeros or non-digit characters that a numeric type
     * would drop.
     */
    private String idCard ;// 身份证号  说明：
    /**
     * zodiacCode and zodiac form another code/text pair, and their setters do not update each
     * other.
     */
    private String zodiacCode ;// 生肖  说明：
    private String zodiac ;// 生肖  说明：

    public YsYuesaoBasicInfo() {
    }

    /**
     * Sets only yuesaoId, leaving every other string null and int zero.
     */
    public YsYuesaoBasicInfo(int yuesaoId) {
        this.yuesaoId = yuesaoId;
    }

    /**
     * The setters assign directly without trimming or validation, so null and empty strings are
     * stored as given.
     */
    public void setYuesaoId(int yuesaoId){this.yuesaoId=yuesaoId;}
    public void setYuesaoLevelCode(String yuesaoLevelCode){this.yuesaoLevelCode=yuesaoLevelCode;}
    public void setYuesaoLevel(String yuesaoLevel){this.yuesaoLevel=yuesaoLevel;}
    public void setYuesaoTypeCode(String yuesaoTypeCode){this.yuesaoTypeCode=yuesaoTypeCode;}
    public void setYuesaoType(String yuesaoType){this.yuesaoType=yuesaoType;}
    public void setName(String name){this.name=name;}
    public void setBirthday(String birthday){this.birthday=birthday;}
    public void setConstellation(String constellation){this.constellation=constellation;}
    public void setEducation(String education){this.education=education;}
    public void setCensusRegister(String censusRegister){this.censusRegister=censusRegister;}
    public void setMarriageState(String marriageState){this.marriageState=marriageState;}
    public void setTelephone(String telephone){this.telephone=telephone;}
    public void setOpenCityCode(String openCityCode){this.openCityCode=openCityCode;}
    public void setOpenCity(String openCity){this.openCity=openCity;}
    public void setOrderNum(int orderNum){this.orderNum=orderNum;}
    public void setConfirmStateStr(String confirmStateStr){this.confirmStateStr=confirmStateStr;}
    public void setNickName(String nickName){this.nickName=nickName;}
    public void setConfirmState(int confirmState){this.confirmState=confirmState;}
    public void setAgeStr(String ageStr){this.ageStr=ageStr;}
    public void setHeightStr(String heightStr){this.heightStr=heightStr;}
    public void setWeightStr(String weightStr){this.weightStr=weightStr;}

    public int getYuesaoId(){return this.yuesaoId;}
    public String getYuesaoLevelCode(){return this.yuesaoLevelCode;}
    public String getYuesaoLevel(){return this.yuesaoLevel;}
    public String getYuesaoTypeCode(){return this.yuesaoTypeCode;}
    public String getYuesaoType(){return this.yuesaoType;}
    public String getName(){return this.name;}
    public String getBirthday(){return this.birthday;}
    public String getConstellation(){return this.constellation;}
    public String getEducation(){return this.education;}
    public String getCensusRegister(){return this.censusRegister;}
    public String getMarriageState(){return this.marriageState;}
    public String getTelephone(){return this.telephone;}
    public String getOpenCityCode(){return this.openCityCode;}
    public String getOpenCity(){return this.openCity;}
    public int getOrderNum(){return this.orderNum;}
    public String getConfirmStateStr(){return this.confirmStateStr;}
    public String getNickName(){return this.nickName;}
    public int getConfirmState(){return this.confirmState;}
    public String getAgeStr(){return this.ageStr;}
    public String getHeightStr(){return this.heightStr;}
    public String getWeightStr(){return this.weightStr;}

    public void setMarriageStateCode(String  marriageStateCode){this.marriageStateCode=marriageStateCode;}
    public void setCensusRegisterCode(String  censusRegisterCode){this.censusRegisterCode=censusRegisterCode;}
    public void setConstellationCode(String  constellationCode){this.constellationCode=constellationCode;}
    public void setEducationCode(String  educationCode){this.educationCode=educationCode;}
    public String getMarriageStateCode(){return this.marriageStateCode;}
    public String getCensusRegisterCode(){return this.censusRegisterCode;}
    public String getConstellationCode(){return this.constellationCode;}
    public String getEducationCode(){return this.educationCode;}

    public void setNation(String nation){this.nation=nation;}
    public void setIdCard(String idCard){this.idCard=idCard;}
    public void setZodiacCode(String zodiacCode){this.zodiacCode=zodiacCode;}
    public void setZodiac(String zodiac){this.zodiac=zodiac;}
    public String getNation(){return this.nation;}
    public String getIdCard(){return this.idCard;}
    public String getZodiacCode(){return this.zodiacCode;}
    public String getZodiac(){return this.zodiac;}
}
