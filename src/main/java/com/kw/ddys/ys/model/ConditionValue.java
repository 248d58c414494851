package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * One choice of a FilterCondition: the text shown and the code stored.
 */
public class ConditionValue implements Serializable {
    private String dataValue;
    private String dataCode;

    public String getDataValue() {
        return dataValue;
    }

    public String getDataCode() {
        return dataCode;
    }
}
