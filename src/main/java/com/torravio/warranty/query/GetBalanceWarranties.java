/*
 * For each TCUENTAGARANTIAS row with a non-empty CCUENTA, loads the account and writes its
 * allowable amount to PARAMETRO1 and its guaranteed amount to PARAMETRO2. Both fields are created
 * if absent. execute stores the request's company in a field before the loop, and setBalances
 * reads it, so setBalances relies on execute having run first. A null amount leaves its field as
 * it was.
 */
package com.torravio.warranty.query;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.general.helper.GeneralHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.processor.query.QueryCommand;
import com.torravio.warranty.acco.AccountBalances;

import java.math.BigDecimal;

public class GetBalanceWarranties extends QueryCommand {
    private static final long serialVersionUID = 1L;
    private Integer company;

	public Detail execute(Detail pDetail) throws Exception {
	    Table twarranty = pDetail.findTableByName("TCUENTAGARANTIAS");
	    company = pDetail.getCompany();
	    for (Record record : twarranty.getRecords()) {
	        String cuenta = record.findFieldByName("CCUENTA").getStringValue();
	        if (cuenta != null && !cuenta.equals("")) {
	            setBalances(record, cuenta);
	        }
	    }
  
	    return pDetail;
	}

	protected void setBalances(Record pRecord, String pCuenta) throws Exception {
	    Taccount taccount = new GeneralHelper().getTaccount(pCuenta, company);
	    // A new BalanceData is installed before this account's balances are read.
	    TransactionBalance.setBalanceData(new BalanceData());
	    // Two separate AccountBalances objects over the same account supply the two amounts.
	    BigDecimal amountAllowable = new AccountBalances(taccount).getAllowable();
	    BigDecimal amountGuaranteed = new AccountBalances(taccount).getGuaranteed();

	    if (amountAllowable != null) {
	        pRecord.findFieldByNameCreate("PARAMETRO1").setValue(amountAllowable);
	    }
	    
	    if (amountGuaranteed != null) {
	        pRecord.findFieldByNameCreate("PARAMETRO2").setValue(amountGuaranteed);
	    }
	
	}
}
