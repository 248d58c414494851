/*
 * Bundles a caregiver's work record: text descriptions, the expertise and customer-review lists,
 * and numeric baby-count and experience values. It is filled by setters or by the 8-argument
 * constructor and read back by getters. Each count exists twice, as display text and as an int,
 * and nothing keeps the two in step.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

/**
 * 阿姨工作信息
 */

public class YuesaoWorkingInfo implements Serializable{

    private String careBabyNumStr;//承接婴儿数，例如：双胞胎 、3胞胎
    private String selfEvaluation;//自我评价，就是阿姨自己的个人介绍。例如:工作认真、负责、喜欢与客户沟通
    private String experienceStr;//工作经验字符串，例如:3年经验、半年经验
    private String serviceContent;//服务内容描述，例如:催乳、营养泥
    private List<Expertise> expertiseList;//技能熟练度描述列表
    private List<CustomerReview> custReviewList;//客户评价列表
    /**
     * Independent of careBabyNumStr: after the no-argument constructor and setCareBabyNum(2),
     * careBabyNum is 2 while careBabyNumStr is still null.
     */
    private int careBabyNum;//阿姨承接的宝宝人数，例如：1 承接单胞胎（1人）；2 承接双胞胎（2人）；3 承接3胞胎（3人）；
    /**
     * Defaults to 0 when unset; this code fixes no unit for it, and experienceStr is not derived
     * from it.
     */
    private int experience;//阿姨经验
    
    public YuesaoWorkingInfo() {
    }

    /**
     * Assigns every field. The two lists are kept as the same instances the caller passes, so
     * later changes to those lists show up here.
     */
    public YuesaoWorkingInfo(String careBabyNumStr, String selfEvaluation, String experienceStr, String serviceContent, List<Expertise> expertiseList, List<CustomerReview> custReviewList, int careBabyNum, int experience) {
        this.careBabyNumStr = careBabyNumStr;
        this.selfEvaluation = selfEvaluation;
        this.experienceStr = experienceStr;
        this.serviceContent = serviceContent;
        this.expertiseList = expertiseList;
        this.custReviewList = custReviewList;
        this.careBabyNum = careBabyNum;
        this.experience = experience;
    }

    public String getCareBabyNumStr() {
        return careBabyNumStr;
    }

    public void setCareBabyNumStr(String careBabyNumStr) {
        this.careBabyNumStr = careBabyNumStr;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public String getExperienceStr() {
        return experienceStr;
    }

    public void setExperienceStr(String experienceStr) {
        this.experienceStr = experienceStr;
    }

    /**
     * Returns the held list itself, or null when it was never set, so callers must check before
     * iterating.
     */
    public List<Expertise> getExpertiseList() {
        return expertiseList;
    }

    public void setExpertiseList(List<Expertise> expertiseList) {
        this.expertiseList = expertiseList;
    }

    public List<CustomerReview> getCustReviewList() {
        return custReviewList;
    }

    public void setCustReviewList(List<CustomerReview> custReviewList) {
        this.custReviewList = custReviewList;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public int getCareBabyNum() {
        return careBabyNum;
    }

    public void setCareBabyNum(int careBabyNum) {
        this.careBabyNum = careBabyNum;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    /**
     * Both lists print through their elements' own toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "YuesaoWorkingInfo{" +
                "careBabyNumStr='" + careBabyNumStr + '\'' +
                ", selfEvaluation='" + selfEvaluation + '\'' +
                ", experienceStr='" + experienceStr + '\'' +
                ", serviceContent='" + serviceContent + '\'' +
                ", expertiseList=" + expertiseList +
                ", custReviewList=" + custReviewList +
                ", careBabyNum=" + careBabyNum +
                ", experience=" + experience +
                '}';
    }
}
