/*
 * Carries one accounting posting: company, user, subsystem, transaction and version, three dates,
 * origin transaction data, a movement sequence and the items to post. Detail.toFinancialRequest
 * fills the company, user, subsystem, transaction, version and accounting date; the remaining
 * fields stay null until their setters are called.
 */
package com.torravio.dto.financial;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Request financiero: la transaccion contable que se registra y sus rubros.
 */
public class FinancialRequest {

    private Integer company;

    private String user;

    private String subsystem;

    private String transaction;

    private String version;

    private Date accountingDate;

    private Date valuedate;

    private Date processdate;

    private String accountinNumber;

    private String origintransactionsubsystem;

    private String origintransactioncode;

    private String origintransactionversion;

    private Integer sequencemovement;

    /**
     * Starts empty rather than null, so addItem and getItems work on a fresh request.
     */
    private List<ItemRequest> items = new ArrayList<ItemRequest>();

    /**
     * Copia del request con su propia lista de rubros, de modo que lo que se agregue a la copia no
     * llega al original.
     */
    public FinancialRequest cloneMe() {
        FinancialRequest copy = new FinancialRequest();
        copy.company = company;
        copy.user = user;
        copy.subsystem = subsystem;
        copy.transaction = transaction;
        copy.version = version;
        // The dates are shared with the original, not copied; java.sql.Date is mutable, so a
        // setTime on one shows in both.
        copy.accountingDate = accountingDate;
        copy.valuedate = valuedate;
        copy.processdate = processdate;
        copy.accountinNumber = accountinNumber;
        copy.origintransactionsubsystem = origintransactionsubsystem;
        copy.origintransactioncode = origintransactioncode;
        copy.origintransactionversion = origintransactionversion;
        copy.sequencemovement = sequencemovement;
        // Only the list is new: both requests still hold the same ItemRequest objects, so
        // setAccountstatus on an item in the copy changes it in the original too. For example, if
        // the original has items A and B and the copy adds C, the original still has 2 items and
        // the copy has 3.
        copy.items = new ArrayList<ItemRequest>(items);
        return copy;
    }

    public Integer getCompany() {
        return company;
    }

    public void setCompany(Integer pCompany) {
        this.company = pCompany;
    }

    public void setUser(String pUser) {
        this.user = pUser;
    }

    public String getSubsystem() {
        return subsystem;
    }

    public void setSubsystem(String pSubsystem) {
        this.subsystem = pSubsystem;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String pTransaction) {
        this.transaction = pTransaction;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String pVersion) {
        this.version = pVersion;
    }

    public Date getAccountingDate() {
        return accountingDate;
    }

    public void setAccountingDate(Date pAccountingDate) {
        this.accountingDate = pAccountingDate;
    }

    public void setValuedate(Date pValuedate) {
        this.valuedate = pValuedate;
    }

    public void setProcessdate(Date pProcessdate) {
        this.processdate = pProcessdate;
    }

    public void setAccountinNumber(String pAccountinNumber) {
        this.accountinNumber = pAccountinNumber;
    }

    public void setOrigintransactionsubsystem(String pOrigintransactionsubsystem) {
        this.origintransactionsubsystem = pOrigintransactionsubsystem;
    }

    public void setOrigintransactioncode(String pOrigintransactioncode) {
        this.origintransactioncode = pOrigintransactioncode;
    }

    public void setOrigintransactionversion(String pOrigintransactionversion) {
        this.origintransactionversion = pOrigintransactionversion;
    }

    public Integer getSequencemovement() {
        return sequencemovement;
    }

    public void setSequencemovement(Integer pSequencemovement) {
        this.sequencemovement = pSequencemovement;
    }

    /**
     * Returns the live list, not a copy, so adding to it has the same effect as addItem.
     */
    public List<ItemRequest> getItems() {
        return items;
    }

    /**
     * Clears only this request's list; after cloneMe, the copy's items are unaffected because each
     * request holds its own list.
     */
    public void cleanItems() {
        items.clear();
    }

    public void addItem(ItemRequest pItem) {
        items.add(pItem);
    }
}
