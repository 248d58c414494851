/*
 * Holds a yuesao's working profile: the number of babies cared for, a self evaluation, years of
 * experience, the service content and a list of Expertise entries.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

public class YsYuesaoWorkingInfo implements Serializable {

    private int careBabyNum;// 服务宝宝人数  说明：
    private String selfEvaluation;// 自我评价  说明：
    private int experience;// 从业经验  说明：
    private String serviceContent;// 服务内容  说明：
    private List<Expertise> expertiseList;// 技能信息  说明：

    public void setCareBabyNum(int careBabyNum){this.careBabyNum=careBabyNum;}
    public void setSelfEvaluation(String selfEvaluation){this.selfEvaluation=selfEvaluation;}
    public void setExperience(int experience){this.experience=experience;}
    public void setServiceContent(String serviceContent){this.serviceContent=serviceContent;}
    public void setExpertiseList(List<Expertise> expertiseList){this.expertiseList=expertiseList;}
    public int getCareBabyNum(){return this.careBabyNum;}
    public String getSelfEvaluation(){return this.selfEvaluation;}
    public int getExperience(){return this.experience;}
    public String getServiceContent(){return this.serviceContent;}
    /**
     * Returns List<?> although the field is List<Expertise>, so callers read elements as Object
     * and must cast them to Expertise. The stored list itself is returned.
     */
    public List<?> getExpertiseList(){return this.expertiseList;}
}
