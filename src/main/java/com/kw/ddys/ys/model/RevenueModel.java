/*
 * Carries one income detail entry as four strings: amount, time, title and income type name. Every
 * value, including the amount and the time, is kept as text. Callers must parse them before doing
 * arithmetic or comparing dates.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

public class RevenueModel implements Serializable {
    /**
     * The amount is a String and the setter only assigns it, so a blank or non-numeric value is
     * stored unchanged.
     */
    private String incomeDetailAmount;
    private String incomeDetailTime;
    private String incomeDetailTitle;
    private String incomeTypeName;//收入类型

    public String getIncomeDetailAmount() {
        return incomeDetailAmount;
    }

    public void setIncomeDetailAmount(String incomeDetailAmount) {
        this.incomeDetailAmount = incomeDetailAmount;
    }

    public String getIncomeDetailTime() {
        return incomeDetailTime;
    }

    public void setIncomeDetailTime(String incomeDetailTime) {
        this.incomeDetailTime = incomeDetailTime;
    }

    public String getIncomeDetailTitle() {
        return incomeDetailTitle;
    }

    public void setIncomeDetailTitle(String incomeDetailTitle) {
        this.incomeDetailTitle = incomeDetailTitle;
    }

    public String getIncomeTypeName() {
        return incomeTypeName;
    }

    public void setIncomeTypeName(String incomeTypeName) {
        this.incomeTypeName = incomeTypeName;
    }
}
