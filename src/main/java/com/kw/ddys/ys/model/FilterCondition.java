package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

/**
 * The choices of one condition type (qryYuesaoConditon), e.g. typeName "zodiacCode".
 */
public class FilterCondition implements Serializable {
    private String typeName;
    private List<ConditionValue> conditionList;

    public String getTypeName() {
        return typeName;
    }

    public List<ConditionValue> getConditionList() {
        return conditionList;
    }
}
