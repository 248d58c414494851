/*
 * Serializable bean for one bank card: bank code, binding id, receiving account number, account
 * holder name, bank name and branch name. It declares no constructor, so Java's default one
 * applies and every String starts null and the id starts 0 until the matching setter runs.
 * Accessors only read or write their one field.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

public class BankCardInfoModel implements Serializable{

    private String bankCode;
    /**
     * A long rather than an int, so ids above the int range still fit.
     */
    private long bindCardId;
    /**
     * Held as a String, so leading zeros and long digit runs keep their exact form.
     */
    private String receiveBankAccount;
    private String receiveBankCustname;
    private String receiveBankName;
    private String receiveBranchName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public long getBindCardId() {
        return bindCardId;
    }

    public void setBindCardId(long bindCardId) {
        this.bindCardId = bindCardId;
    }

    public String getReceiveBankAccount() {
        return receiveBankAccount;
    }

    public void setReceiveBankAccount(String receiveBankAccount) {
        this.receiveBankAccount = receiveBankAccount;
    }

    public String getReceiveBankCustname() {
        return receiveBankCustname;
    }

    public void setReceiveBankCustname(String receiveBankCustname) {
        this.receiveBankCustname = receiveBankCustname;
    }

    public String getReceiveBankName() {
        return receiveBankName;
    }

    public void setReceiveBankName(String receiveBankName) {
        this.receiveBankName = receiveBankName;
    }

    public String getReceiveBranchName() {
        return receiveBranchName;
    }

    public void setReceiveBranchName(String receiveBranchName) {
        this.receiveBranchName = receiveBranchName;
    }
}
