/*
 * Holds one posting line. The item number, company, account, subaccount, amount and currency are
 * fixed at construction, while the account status, warranty type and property type are optional
 * and can be set later.
 */
package com.torravio.dto.financial;

import java.math.BigDecimal;

/**
 * Un rubro de un request financiero: el importe que se registra en una cuenta.
 */
public class ItemRequest {

    private final Integer item;

    private final Integer company;

    private final String account;

    private final Integer subaccount;

    private final BigDecimal amount;

    private final String currency;

    /**
     * These three fields have setters but no getters in this class, and they stay null unless set.
     */
    private String accountstatus;

    private String warrantytype;

    private Integer propertytype;

    /**
     * No argument is checked, so any of them may be null, and the amount keeps whatever sign and
     * scale the caller gives.
     */
    public ItemRequest(Integer pItem, Integer pCompany, String pAccount, Integer pSubaccount, BigDecimal pAmount,
            String pCurrency) {
        this.item = pItem;
        this.company = pCompany;
        this.account = pAccount;
        this.subaccount = pSubaccount;
        this.amount = pAmount;
        this.currency = pCurrency;
    }

    public Integer getItem() {
        return item;
    }

    public Integer getCompany() {
        return company;
    }

    public String getAccount() {
        return account;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setAccountstatus(String pAccountstatus) {
        this.accountstatus = pAccountstatus;
    }

    public void setWarrantytype(String pWarrantytype) {
        this.warrantytype = pWarrantytype;
    }

    public void setPropertytype(Integer pPropertytype) {
        this.propertytype = pPropertytype;
    }
}
