/*
 * Holds the total income and the withdrawable balance as two strings. The setters store whatever
 * text they are given, so formatting and numeric parsing are left to the caller.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 收入
 */
public class YSIncomeModel implements Serializable{
    private String myTotalIncome;//我的总收入
    private String withdrawAccount;//可提现余额

    public String getMyTotalIncome() {
        return myTotalIncome;
    }

    public void setMyTotalIncome(String myTotalIncome) {
        this.myTotalIncome = myTotalIncome;
    }

    public String getWithdrawAccount() {
        return withdrawAccount;
    }

    public void setWithdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }
}
