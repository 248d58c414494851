/*
 * Carries one withdrawal record as three strings (date, amount and state). No parsing or
 * validation happens here, so callers convert the values as needed.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 提现
 */
public class WithDrawModel implements Serializable {
    private String withdrawDate;//提现时间
    private String withdrawMoney;//提现金额
    /**
     * Stored as text rather than a numeric code, so whatever state string the caller sets is kept
     * unchanged.
     */
    private String withdrawState;//提现状态

    public String getWithdrawDate() {
        return withdrawDate;
    }

    public void setWithdrawDate(String withdrawDate) {
        this.withdrawDate = withdrawDate;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getWithdrawState() {
        return withdrawState;
    }

    public void setWithdrawState(String withdrawState) {
        this.withdrawState = withdrawState;
    }
}
