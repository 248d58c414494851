/*
 * Pairs the list of BankCardInfoModel entries with an int isBinded flag. The list starts null and
 * the flag starts 0 until their setters are called.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

public class BindBankingCardModel implements Serializable {

    private List<BankCardInfoModel> bankCardInfo;
    private int isBinded;

    public List<BankCardInfoModel> getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(List<BankCardInfoModel> bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public int getIsBinded() {
        return isBinded;
    }

    public void setIsBinded(int isBinded) {
        this.isBinded = isBinded;
    }
}
